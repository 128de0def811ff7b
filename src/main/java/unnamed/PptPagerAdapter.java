/*
 * Supplies one page view per slide to the activity's view pager. Each page is inflated from a
 * layout and holds a zoomable image whose paging listener can lock the pager while the image is
 * handled. The bitmap comes from the image loader, which returns it or later hands it to a
 * PptPageImageCallback. getCount is 0 until setItems gives a list. Pages serve as their own key
 * objects, so isViewFromObject compares by identity.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.MeetingPPTActivity;
import cn.dorvebex.meeting.android.view.TouchImageView;

import java.util.ArrayList;

public class PptPagerAdapter extends PagerAdapter {
	
	private Context context;
	
	private LayoutInflater inflater;
	
	private ArrayList items;
	
	private ImageLoader imageLoader;
	
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
	
	final MeetingPPTActivity activity;
	
	public PptPagerAdapter(MeetingPPTActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
	
	@Override
	public Object instantiateItem(ViewGroup pager, int position) {
		View result = inflater.inflate(R.layout.v_meeting_ppt_pager, pager, false);
		TouchImageView imageView = (TouchImageView) result.findViewById(R.id.meeting_ppt_image);
		imageView.setPagingListener(new PagingLockListener(this));
		Bitmap bitmap = null;
		// Catching OutOfMemoryError lets the page still be added, without an image, instead of
		// failing the pager.
		try {
			// Without a loader or a list, or when the slide URL is empty, the bitmap stays null
			// and the image is cleared. The callback passed to the loader can set it later.
			if(imageLoader != null && items != null) {
				VideoInfo slide = (VideoInfo) items.get(position);
				bitmap = TextUtils.isEmpty(slide.getVideoUrl()) ? null : imageLoader.display(imageView, slide.getVideoUrl(), true, new PptPageImageCallback(this));
			}
			if(bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageBitmap(null);
			}
		} catch(OutOfMemoryError e) {
			e.printStackTrace();
		}
		pager.addView(result, 0);
		return result;
	}
	
	@Override
	public void destroyItem(ViewGroup pager, int position, Object view) {
		pager.removeView((View) view);
	}
}
