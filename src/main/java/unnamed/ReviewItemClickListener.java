/*
 * Opens the tapped meeting from the review list, choosing the screen by the meeting's template.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.MeetingDescriptionActivity;
import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;

class ReviewItemClickListener implements AdapterView.OnItemClickListener
{
    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        // Position 0 is not a review and rows are read at position - 1; taps on the load-more
        // footer are left to its own click listener.
        if ((position != 0) && (view != fragment.footerView))
        {
            MeetingInfo meetingInfo = (MeetingInfo) fragment.reviews.get(position - 1);
            Bundle bundle = new Bundle();
            Intent intent;
            // Default-template meetings open the description screen with only the id; other
            // templates open the index screen with the whole MeetingInfo passed as a Serializable.
            if (meetingInfo.getTemplate() == MeetingInfo.TEMPLATE_DEFAULT)
            {
                intent = new Intent(fragment.context, MeetingDescriptionActivity.class);
                bundle.putInt("meeting_id", meetingInfo.getMeetingId());
            }
            else
            {
                intent = new Intent(fragment.context, MeetingIndexActivity.class);
                bundle.putSerializable("meeting", meetingInfo);
            }
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }

    final MeetingReviewFragment fragment;

    ReviewItemClickListener(MeetingReviewFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
