package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingLocationSearchActivity;
import cn.dorvebex.meeting.android.activity.MeetingSearchActivity;

/**
 * Returns the tapped location to the caller and closes the screen.
 */
public class LocationSearchItemClickListener implements AdapterView.OnItemClickListener {

    final MeetingLocationSearchActivity activity;

    public LocationSearchItemClickListener(MeetingLocationSearchActivity paramMeetingLocationSearchActivity) {

        activity = paramMeetingLocationSearchActivity;
    }

    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {

        // Assumes the adapter holds OptionItem entries.
        OptionItem localOptionItem = (OptionItem) paramAdapterView.getAdapter().getItem(paramInt);

        Bundle localBundle = new Bundle();

        localBundle.putSerializable("meeting_location", localOptionItem);

        Intent localIntent = new Intent(MeetingLocationSearchActivity.getContext(activity), MeetingSearchActivity.class);

        localIntent.putExtras(localBundle);

        // -1 is Activity.RESULT_OK, so the caller reads the location from "meeting_location".
        activity.setResult(-1, localIntent);

        activity.finish();
    }
}
