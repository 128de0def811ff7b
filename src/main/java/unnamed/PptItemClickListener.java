/*
 * Opens the tapped deck: when the adapter item at the clicked position is a VideoInfo,
 * MeetingPPTActivity starts with the fragment's meeting id and the item's getVideoId value as
 * ppt_id.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingPPTActivity;

class PptItemClickListener implements AdapterView.OnItemClickListener
{
    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        Object object = adapterView.getAdapter().getItem(position);
        // Null or other items are ignored, so a tap that maps to no VideoInfo does nothing.
        if ((object != null) && (object instanceof VideoInfo)) {
            VideoInfo info = (VideoInfo) object;
            Bundle bundle = new Bundle();
            bundle.putInt("meeting_id", fragment.meetingId);
            bundle.putInt("ppt_id", info.getVideoId());
            Intent intent = new Intent(fragment.context, MeetingPPTActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }

    final MeetingPptFragment fragment;

    PptItemClickListener(MeetingPptFragment fragment)
    {
        super();

        this.fragment = fragment;
    }
}
