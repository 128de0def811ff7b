package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingDescriptionActivity;
import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;

/**
 * Opens a tapped meeting on the screen its template needs.
 */
class MeetingItemClickListener
  implements AdapterView.OnItemClickListener
{
  final HomeFragment fragment;

  MeetingItemClickListener(HomeFragment paramHomeFragment)
  {
    this.fragment = paramHomeFragment;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Positions 0 and 1 are the refresh and banner headers and the footer is the load-more row.
    if ((paramInt <= 1) || (paramView == this.fragment.footerView))
      return;
    // two header rows come before the first meeting
    MeetingInfo localMeetingInfo = (MeetingInfo)this.fragment.meetingData.get(paramInt - 2);
    Bundle localBundle = new Bundle();
    Intent localIntent;
    // Default-template meetings open their description by id; others get the whole object.
    if (localMeetingInfo.getTemplate() == MeetingInfo.TEMPLATE_DEFAULT)
    {
      localIntent = new Intent(this.fragment.activity, MeetingDescriptionActivity.class);
      localBundle.putInt("meeting_id", localMeetingInfo.getMeetingId());
    }
    else
    {
      localIntent = new Intent(this.fragment.activity, MeetingIndexActivity.class);
      localBundle.putSerializable("meeting", localMeetingInfo);
    }
    localIntent.putExtras(localBundle);
    this.fragment.startActivity(localIntent);
  }
}
