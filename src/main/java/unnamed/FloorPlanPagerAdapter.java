package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.dorvebex.meeting.android.activity.MeetingFloorPlanActivity;
import cn.dorvebex.meeting.android.view.TouchImageView;

import java.util.ArrayList;

/**
 * Pager over the slide list, building one zoomable image page per slide and loading each slide's
 * thumbnail.
 */
public class FloorPlanPagerAdapter extends PagerAdapter {

    private ArrayList items;
    private ImageLoader imageLoader;
    final MeetingFloorPlanActivity activity;
    private Context context;

    public FloorPlanPagerAdapter(MeetingFloorPlanActivity paramMeetingFloorPlanActivity, Context paramContext) {

        activity = paramMeetingFloorPlanActivity;

        context = paramContext;
    }

    public void setItems(ArrayList paramArrayList) {

        items = paramArrayList;
    }

    public void setImageLoader(ImageLoader paramImageLoader) {

        imageLoader = paramImageLoader;
    }

    /**
     * An adapter with no list yet reports zero pages, so the pager shows nothing until items are
     * set.
     */
    public int getCount() {

        int i = 0;

        if (items != null) {

            i = items.size();
        }

        return i;
    }

    // POSITION_NONE: pages are rebuilt whenever the data set changes
    public int getItemPosition(Object paramObject) {

        return -2;
    }

    public boolean isViewFromObject(View paramView, Object paramObject) {

        // Each page's key object is its own view, so a page matches only the instance built for
        // it.
        return paramView == (View) paramObject;
    }

    /**
     * A page always gets a view even when the loader or list is missing or the thumb is empty; it
     * just stays blank.
     */
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {

        TouchImageView localTouchImageView = new TouchImageView(context);

        try {

            MeetingSlide localMeetingSlide = null;

            Bitmap localBitmap = null;

            if ((imageLoader != null) && (items != null)) {

                // Assumes every list entry is a MeetingSlide.
                localMeetingSlide = (MeetingSlide) items.get(paramInt);

                String str = localMeetingSlide.getThumb();

                if (!TextUtils.isEmpty(str)) {

                    // A non-null result is shown at once; otherwise the callback fills the view
                    // when the load finishes.
                    localBitmap = imageLoader.display(localTouchImageView, str, false, new FloorPlanImageCallback(this));
                }
            }

            if (localBitmap != null) {

                localTouchImageView.setImageBitmap(localBitmap);
            }
        } catch (OutOfMemoryError localOutOfMemoryError) {

            localOutOfMemoryError.printStackTrace();
        }

        ((ViewPager) paramViewGroup).addView(localTouchImageView, 0);

        return localTouchImageView;
    }

    public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {

        View localView = (View) paramObject;

        paramViewGroup.removeView(localView);
    }
}
