/*
 * Handles taps on the news list. A tap on the bottom footer loads the next page, a tap on the top
 * footer loads the previous one, and a tap on a news row opens NewsDetailActivity for that item. A
 * page change only moves the fragment's page counter and restarts its single NewsListLoadTask,
 * which fetches the page and restores page if the load fails.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.news.NewsDetailActivity;

class NewsListItemClickListener implements AdapterView.OnItemClickListener {
	final NewsListFragment fragment;
	
	NewsListItemClickListener(NewsListFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Footers are tested before items because the adapter returns null for footer positions.
	 */
	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) {
		// 如果显示底部更多，并且当前位置等于最后一个位置，则需要加载下一页的新闻信息
		if (fragment.adapter.isShowBottomFooter() && position == fragment.adapter.getCount()-1) {
			// 显示进度条
			fragment.page = fragment.page + 1;
			fragment.progressBar.setVisibility(View.VISIBLE);
			if (this.fragment.loadTask != null) {
				this.fragment.loadTask.cancel(true);
				this.fragment.loadTask = null;
			}
			// The running load is cancelled first so the new page request replaces it.
			this.fragment.loadTask = new NewsListLoadTask(fragment ,"load_first", fragment.branchId);
			this.fragment.loadTask.execute();
		}else if (fragment.adapter.isShowTopFooter() && position == 0) {
			// 显示进度条
			fragment.page = this.fragment.page - 1;
			fragment.progressBar.setVisibility(View.VISIBLE);
			if (this.fragment.loadTask != null) {
				this.fragment.loadTask.cancel(true);
				this.fragment.loadTask = null;
			}
			this.fragment.loadTask = new NewsListLoadTask(this.fragment ,"load_first", this.fragment.branchId);
			this.fragment.loadTask.execute();
		}else {
			// 获取当前选中的新闻对象
			Object item = ((Adapter) l.getAdapter()).getItem(position);
			if(item == null || !(item instanceof NewsInfo)){
				return;
			}
			NewsInfo newsItem = (NewsInfo) item;
			Bundle bundle=new Bundle();
			// The detail screen gets the content id plus the branch id and name the list was
			// showing.
			bundle.putLong("contentid", newsItem.getContentId());
			bundle.putInt("branch_id", fragment.branchId);
			bundle.putString("branch_name", fragment.branchName);
			Intent intent=new Intent(fragment.context,NewsDetailActivity.class);
			intent.putExtras(bundle);
			fragment.startActivity(intent);
		}
		
	}
}
