/*
 * Serves a fixed list of prebuilt guide page views to a ViewPager, using each page view itself as
 * the key that instantiateItem returns. Creating a page also makes it the source of the activity's
 * intro button: the button is looked up in that page, stored on the activity, and given a
 * GuideStartClickListener when found.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.dorvebex.meeting.android.GuideActivity;
import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

public class GuidePagerAdapter extends PagerAdapter {
	final GuideActivity activity;

	/** 引导页面列表 */
	private ArrayList pages;

	public GuidePagerAdapter(GuideActivity activity, ArrayList pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity test is enough because instantiateItem returns the page view itself as the
		// key.
		return view == ((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) pages.get(position);
		((ViewPager) container).addView(view);
		// The stored button is replaced on every page creation, so creating a page without
		// intro_button stores null.
		GuideActivity.setButton(activity, (Button)view.findViewById(R.id.intro_button));
		if (GuideActivity.getButton(activity)!= null) {
			GuideActivity.getButton(activity).setOnClickListener(new GuideStartClickListener(this));
		}
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

}
