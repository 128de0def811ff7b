/*
 * Backs the interview grid of MeetingInterviewFragment. It holds a raw list of VideoInfo items,
 * binds each one to a title and thumbnail row, and asks the ImageLoader for the thumbnails. The
 * fragment builds it with its cached list and its loader. setInterviews swaps the list without
 * notifying the grid, so callers must trigger the redraw themselves.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

class InterviewAdapter extends BaseAdapter
{

    final MeetingInterviewFragment fragment;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList interviews;
    private ImageLoader imageLoader;

    public InterviewAdapter(MeetingInterviewFragment fragment, Context context, ArrayList interviews)
    {
        super();
        this.fragment = fragment;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.interviews = interviews;
    }

    public void setInterviews(ArrayList interviews)
    {
        this.interviews = interviews;
    }

    public void setImageLoader(ImageLoader imageLoader)
    {
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount()
    {
        int count;
        // A null list counts as empty, which is how a failed cache parse in the fragment shows an
        // empty grid.
        if (interviews == null)
        {
            count = 0;
        } else
        {
            count = interviews.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        Object item;
        if (interviews == null)
        {
            item = null;
        } else
        {
            item = interviews.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are just positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        ImageView imageView= null;
        InterviewViewHolder holder;
        VideoInfo interview;

        if (convertView == null)
        {
            view = inflater.inflate(R.layout.interview_grid_item, parent, false);
            holder = new InterviewViewHolder();
            holder.icon = (ImageView)view.findViewById(R.id.interview_item_thumb);
            holder.title = (TextView)view.findViewById(R.id.interview_item_title);
            // The holder is stored in the tag so that recycled rows skip the findViewById lookups.
            view.setTag(holder);
        } else
        {
            holder = (InterviewViewHolder)convertView.getTag();
            view = convertView;
        }
        // The list is raw, so an element that is not a VideoInfo fails here with
        // ClassCastException.
        interview = (VideoInfo)getItem(position);
        holder.title.setText(interview.getVideoTitle());
        // With no loader or no thumb the recycled view is cleared, so it keeps no previous row's image.
        if ((imageLoader != null) && (!TextUtils.isEmpty(interview.getThumb())))
        {
            imageView = holder.icon;
            // A non-null return is shown at once. A null one blanks the icon, and the
            // InterviewImageCallback passed along sets any non-null bitmap it is given.
            Bitmap bitmap = imageLoader.display(imageView, interview.getThumb(), true,new InterviewImageCallback(this));
            if (bitmap != null)
            {
                imageView.setImageBitmap(bitmap);
            } else
            {
                imageView.setImageBitmap(null);
            }
        } else
        {
            holder.icon.setImageBitmap(null);
        }

        return view;
    }
}
