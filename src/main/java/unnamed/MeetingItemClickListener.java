/*
 * Opens a tapped meeting: default-template meetings go to the description screen with only their
 * id, and all others go to the index screen with the whole meeting object.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingDescriptionActivity;
import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;

class MeetingItemClickListener
  implements AdapterView.OnItemClickListener
{
  final HomeFragment fragment;

  MeetingItemClickListener(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Positions 0 and 1 are the refresh and banner headers and the footer is the load-more row.
    if ((position <= 1) || (view == this.fragment.footerView))
      return;
    // two header rows come before the first meeting
    MeetingInfo meeting = (MeetingInfo)this.fragment.meetingData.get(position - 2);
    // Example: position 2 is the first meeting, meetingData index 0; position 4 is index 2.
    Bundle bundle = new Bundle();
    Intent intent;
    if (meeting.getTemplate() == MeetingInfo.TEMPLATE_DEFAULT)
    {
      intent = new Intent(this.fragment.activity, MeetingDescriptionActivity.class);
      bundle.putInt("meeting_id", meeting.getMeetingId());
    }
    else
    {
      intent = new Intent(this.fragment.activity, MeetingIndexActivity.class);
      bundle.putSerializable("meeting", meeting);
    }
    // The extras carry meeting_id for the description screen or meeting for the index screen,
    // never both.
    intent.putExtras(bundle);
    this.fragment.startActivity(intent);
  }
}
