/*
 * Switches the news home screen between its four tabs within one fragment transaction. Each of the
 * first three tabs shows a NewsListFragment for the branch at the same index in the activity's
 * branch list; the fragment is found by the tag "news_" plus branch id, or created and added if
 * missing. The other list fragments are hidden and the "more" fragment is detached. The fourth tab
 * attaches or adds the NewsMoreFragment under "news_more" and hides the list fragments. The shown
 * list fragment becomes the current fragment that the refresh button reloads.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.news.NewsHomeActivity;

public class NewsTabClickListener implements View.OnClickListener {
	final NewsHomeActivity activity;

	public NewsTabClickListener(NewsHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// All adds, shows, hides and detaches are collected here and take effect together at the
		// single commit at the end.
		FragmentTransaction ft = NewsHomeActivity.getFragmentManager(activity).beginTransaction();
		if (viewId == R.id.tab1) {
			NewsHomeActivity.selectTab(activity, 0);
			BranchItem item = (BranchItem)NewsHomeActivity.getBranches(activity).get(0);
			Integer branchId = item.getBranchId();
			// The tag comes from the branch, not the tab, so branch 12 gives "news_12", and a tab
			// whose branch changed finds or creates that branch's fragment.
			String fragmentId = "news_" + branchId;
			// Looking up by tag first reuses a fragment the manager still holds, including after
			// NewsUpdateReceiver cleared the activity's reference to it.
			NewsHomeActivity.setFragment1(activity, (NewsListFragment)NewsHomeActivity.getFragmentManager(activity).findFragmentByTag(fragmentId));
			if (NewsHomeActivity.getFragment1(activity) == null ) {
				NewsHomeActivity.setFragment1(activity, NewsListFragment.newInstance(branchId, item.getBranchTitle()));
				ft.add(R.id.fragment_content_box, NewsHomeActivity.getFragment1(activity), fragmentId);
			}else {
				// A hidden fragment keeps its view and loaded page, so showing it again does not
				// run onCreateView or start a new load.
				ft.show(NewsHomeActivity.getFragment1(activity));
			}
			if (NewsHomeActivity.getFragment2(activity) != null) {
				ft.hide(NewsHomeActivity.getFragment2(activity));
			}
			if (NewsHomeActivity.getFragment3(activity) != null) {
				ft.hide(NewsHomeActivity.getFragment3(activity));
			}
			if (NewsHomeActivity.getMoreFragment(activity) != null) {
				// Detaching destroys the more fragment's view, so its next attach runs
				// onCreateView and reads the branch table again.
				ft.detach(NewsHomeActivity.getMoreFragment(activity));
			}
			NewsHomeActivity.setCurrentFragment(activity, NewsHomeActivity.getFragment1(activity));
				
		} else if (viewId == R.id.tab2) {
			NewsHomeActivity.selectTab(activity, 1);
			BranchItem item = (BranchItem)NewsHomeActivity.getBranches(activity).get(1);
			Integer branchId = item.getBranchId();
			String fragmentId = "news_" + branchId;
			NewsHomeActivity.setFragment2(activity, (NewsListFragment)NewsHomeActivity.getFragmentManager(activity).findFragmentByTag(fragmentId));
			if (NewsHomeActivity.getFragment2(activity) == null ) {
				NewsHomeActivity.setFragment2(activity, NewsListFragment.newInstance(branchId, item.getBranchTitle()));
				ft.add(R.id.fragment_content_box, NewsHomeActivity.getFragment2(activity), fragmentId);
			}else {
				ft.show(NewsHomeActivity.getFragment2(activity));
			}
			if (NewsHomeActivity.getFragment1(activity) != null) {
				ft.hide(NewsHomeActivity.getFragment1(activity));
			}
			if (NewsHomeActivity.getFragment3(activity) != null) {
				ft.hide(NewsHomeActivity.getFragment3(activity));
			}
			if (NewsHomeActivity.getMoreFragment(activity) != null) {
				ft.detach(NewsHomeActivity.getMoreFragment(activity));
			}
			NewsHomeActivity.setCurrentFragment(activity, NewsHomeActivity.getFragment2(activity));
		} else if (viewId == R.id.tab3) {
			NewsHomeActivity.selectTab(activity, 2);
			BranchItem item = (BranchItem)NewsHomeActivity.getBranches(activity).get(2);
			Integer branchId = item.getBranchId();
			String fragmentId = "news_" + branchId;
			NewsHomeActivity.setFragment3(activity, (NewsListFragment)NewsHomeActivity.getFragmentManager(activity).findFragmentByTag(fragmentId));
			if (NewsHomeActivity.getFragment3(activity) == null) {
				NewsHomeActivity.setFragment3(activity, NewsListFragment.newInstance(branchId, item.getBranchTitle()));
				ft.add(R.id.fragment_content_box, NewsHomeActivity.getFragment3(activity), fragmentId);
			}else {
				ft.show(NewsHomeActivity.getFragment3(activity));
			}
			if (NewsHomeActivity.getFragment1(activity) != null) {
				ft.hide(NewsHomeActivity.getFragment1(activity));
			}
			if (NewsHomeActivity.getFragment2(activity) != null) {
				ft.hide(NewsHomeActivity.getFragment2(activity));
			}
			if (NewsHomeActivity.getMoreFragment(activity)!= null) {
				ft.detach(NewsHomeActivity.getMoreFragment(activity));
			}
			NewsHomeActivity.setCurrentFragment(activity, NewsHomeActivity.getFragment3(activity));
		} else if (viewId == R.id.tab4) {
			NewsHomeActivity.selectTab(activity, 3);
			// 更多新闻
			NewsHomeActivity.setMoreFragment(activity, (NewsMoreFragment)NewsHomeActivity.getFragmentManager(activity).findFragmentByTag("news_more"));
			if (NewsHomeActivity.getMoreFragment(activity) == null) {
				NewsHomeActivity.setMoreFragment(activity, new NewsMoreFragment());
				ft.add(R.id.fragment_content_box, NewsHomeActivity.getMoreFragment(activity), "news_more");
			}else {
				// Attaching rebuilds the view of the detached fragment instead of adding a second
				// fragment under the same tag.
				ft.attach(NewsHomeActivity.getMoreFragment(activity));
			}
			if (NewsHomeActivity.getFragment1(activity) != null) {
				ft.hide(NewsHomeActivity.getFragment1(activity));
			}
			if (NewsHomeActivity.getFragment2(activity) != null) {
				ft.hide(NewsHomeActivity.getFragment2(activity));
			}
			if (NewsHomeActivity.getFragment3(activity) != null) {
				ft.hide(NewsHomeActivity.getFragment3(activity));
			}
			// No list fragment is current on this tab, so refresh clicks have nothing to reload.
			NewsHomeActivity.setCurrentFragment(activity, null);
		}
		ft.commit();
	}

}
