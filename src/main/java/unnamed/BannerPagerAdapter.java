package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager over the banner page views built by BannerHelper.
 */
public class BannerPagerAdapter extends PagerAdapter {
	private Context context;

	/** Banner page views; null until the banners are loaded. */
	private ArrayList items;

	public BannerPagerAdapter(Context context) {
		this.context = context;
	}

	public void setItems(ArrayList items) {
		this.items = items;
		// The pager reads getCount again only after this notification.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// No pages until the first banners arrive.
		return items == null ? 0 : items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are their own keys, because instantiateItem returns the view itself.
		return view == ((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so a page must be removed in destroyItem before it is
		// instantiated again.
		View view = (View) items.get(position);
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
