/*
 * Supplies the floor plan pager's pages, each a new zoomable TouchImageView showing one
 * MeetingSlide's thumb image. The list comes from setItems and the loader from setImageLoader;
 * while either is unset, pages are created empty. The loader's bitmap is set at once when
 * returned, and FloorPlanImageCallback sets it on the same view otherwise.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.dorvebex.meeting.android.activity.MeetingFloorPlanActivity;
import cn.dorvebex.meeting.android.view.TouchImageView;

import java.util.ArrayList;

public class FloorPlanPagerAdapter extends PagerAdapter {

    private ArrayList items;
    private ImageLoader imageLoader;
    final MeetingFloorPlanActivity activity;
    private Context context;

    public FloorPlanPagerAdapter(MeetingFloorPlanActivity activity, Context context) {

        this.activity = activity;

        this.context = context;
    }

    public void setItems(ArrayList items) {

        this.items = items;
    }

    public void setImageLoader(ImageLoader imageLoader) {

        this.imageLoader = imageLoader;
    }

    /**
     * A null list counts as zero pages, so the pager can be attached before any data arrives.
     */
    public int getCount() {

        int count = 0;

        if (items != null) {

            count = items.size();
        }

        return count;
    }

    // POSITION_NONE: pages are rebuilt whenever the data set changes
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }

    public boolean isViewFromObject(View view, Object object) {

        // The page object returned by instantiateItem is the view itself, so comparing identity is
        // enough.
        return view == object;
    }

    public Object instantiateItem(ViewGroup container, int position) {

        TouchImageView imageView = new TouchImageView(context);

        try {

            MeetingSlide slide = null;

            Bitmap bitmap = null;

            if ((imageLoader != null) && (items != null)) {

                slide = (MeetingSlide) items.get(position);

                String thumbUrl = slide.getThumb();

                if (!TextUtils.isEmpty(thumbUrl)) {

                    // The false argument is passed through unchanged; a non-null return is shown
                    // right away below, and the callback handles a bitmap delivered later.
                    bitmap = imageLoader.display(imageView, thumbUrl, false, new FloorPlanImageCallback(this));
                }
            }

            if (bitmap != null) {

                imageView.setImageBitmap(bitmap);
            }
        } catch (OutOfMemoryError e) {

            e.printStackTrace();
        }

        container.addView(imageView, 0);

        return imageView;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }
}
