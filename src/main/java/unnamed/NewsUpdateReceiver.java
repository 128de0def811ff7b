/*
 * On a branch update broadcast, reloads the activity's branch list and retitles the three tabs
 * with the first three branches. It then clears the activity's references to the tab fragments and
 * refreshes the "more" page if one exists.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.dorvebex.meeting.android.news.NewsHomeActivity;

public class NewsUpdateReceiver extends BroadcastReceiver {
	final NewsHomeActivity activity;

	private NewsUpdateReceiver(NewsHomeActivity activity) {
		this.activity = activity;
	}

	public NewsUpdateReceiver(NewsHomeActivity activity, NewsUpdateReceiver other) {
		this(activity);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 获取学科列表
	    NewsHomeActivity.setBranches(activity, NewsHomeActivity.queryBranches(activity));
		// 刷新页面
		if (NewsHomeActivity.getBranches(activity) != null && NewsHomeActivity.getBranches(activity).size() >= 3) {
			// With fewer than three branches the titles and fragment references stay as they were,
			// since the tabs read indexes 0 to 2.
			NewsHomeActivity.getTab1(activity).setText(((BranchItem)NewsHomeActivity.getBranches(activity).get(0)).getBranchTitle());
			NewsHomeActivity.getTab2(activity).setText(((BranchItem)NewsHomeActivity.getBranches(activity).get(1)).getBranchTitle());
			NewsHomeActivity.getTab3(activity).setText(((BranchItem)NewsHomeActivity.getBranches(activity).get(2)).getBranchTitle());
			// The tabs may now show other branches: the next tap looks their fragments up again by branch.
			NewsHomeActivity.setFragment1(activity, null);
			NewsHomeActivity.setFragment2(activity, null);
			NewsHomeActivity.setFragment3(activity, null);
		}
		// 刷新更多
		if (NewsHomeActivity.getMoreFragment(activity) != null) {
			// The more page queries the branch table again, so it shows branches that moved out of
			// the first three.
			NewsHomeActivity.getMoreFragment(activity).refresh();
		}
	}

}
