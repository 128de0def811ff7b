/*
 * Closes the location search screen on click; unlike the item click path, it sets no result
 * itself.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingLocationSearchActivity;

public class LocationSearchCloseListener implements View.OnClickListener {

    final MeetingLocationSearchActivity activity;

    public LocationSearchCloseListener(MeetingLocationSearchActivity paramMeetingLocationSearchActivity) {

        activity = paramMeetingLocationSearchActivity;
    }

    public void onClick(View paramView) {

        activity.finish();
    }
}
