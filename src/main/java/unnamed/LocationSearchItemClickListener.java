/*
 * Returns the tapped location to the screen that opened the search. The clicked OptionItem is read
 * from the list's adapter, stored as a serializable extra and set as the OK result, and then the
 * search activity finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingLocationSearchActivity;
import cn.dorvebex.meeting.android.activity.MeetingSearchActivity;

public class LocationSearchItemClickListener implements AdapterView.OnItemClickListener {

    final MeetingLocationSearchActivity activity;

    public LocationSearchItemClickListener(MeetingLocationSearchActivity activity) {

        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // The item is read from the adapter at the clicked position, so the adapter must hold
        // OptionItem objects or the cast fails.
        OptionItem location = (OptionItem) parent.getAdapter().getItem(position);

        Bundle bundle = new Bundle();

        bundle.putSerializable("meeting_location", location);

        Intent intent = new Intent(MeetingLocationSearchActivity.getContext(activity), MeetingSearchActivity.class);

        intent.putExtras(bundle);

        // The caller reads the location from "meeting_location".
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }
}
