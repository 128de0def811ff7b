/*
 * Opens ViewVideoActivity when a grid cell is tapped, passing the item's title and URL as "title"
 * and "url" string extras. It uses the fragment's context and startActivity, so the fragment must
 * be attached.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.ViewVideoActivity;

class InterviewItemClickListener implements AdapterView.OnItemClickListener
{
    final MeetingInterviewFragment fragment;

    InterviewItemClickListener(MeetingInterviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id)
    {
        Adapter adapter = parent.getAdapter();
        // The item comes from the grid's own adapter at the tapped position; null or non-VideoInfo
        // items are ignored with no feedback.
        Object object = adapter.getItem(position);
        if (object != null)
        {
            if ((object instanceof VideoInfo))
            {
                VideoInfo video = (VideoInfo)object;
                Bundle args = new Bundle();
                args.putString("title", video.getVideoTitle());
                args.putString("url", video.getVideoUrl());
                Intent intent = new Intent(fragment.context, ViewVideoActivity.class);
                intent.putExtras(args);
                fragment.startActivity(intent);
            }
        }
    }
}
