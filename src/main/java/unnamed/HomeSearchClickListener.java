/*
 * Click handler on the home screen that opens the meeting search screen, building the intent from
 * the home activity's context and starting it from that activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.dorvebex.meeting.android.activity.HomeActivity;
import cn.dorvebex.meeting.android.activity.MeetingSearchActivity;

public class HomeSearchClickListener implements View.OnClickListener {
    final HomeActivity activity;

    public HomeSearchClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(HomeActivity.getContext(activity),
                MeetingSearchActivity.class);
        activity.startActivity(intent);
    }
}
