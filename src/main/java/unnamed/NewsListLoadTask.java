/*
 * Fetches one 20-item page of news for a NewsListFragment off the UI thread and applies it to the
 * list. doInBackground calls fetchPage for the fragment's current page and stores the result
 * straight into fragment.news. onPostExecute then either shows an error toast or puts the new
 * items into the adapter, sets both footers and resets page to shownPage.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class NewsListLoadTask extends AsyncTask<Object, Integer, String> {
	private String loadType;
	private int branchId;
	final NewsListFragment fragment;
	
	NewsListLoadTask(NewsListFragment fragment, String loadType, int branchId) {
		this.fragment = fragment;
		this.loadType = loadType;
		this.branchId = branchId;
	}

	@Override
	protected void onPreExecute() {
		if (fragment.actionButton != null) {
			fragment.actionButton.setEnabled(false);
		}
		// 重新载入
		if ("load_first".equals(loadType)) {
			// The load type only decides the progress bar, and every shown caller passes
			// "load_first".
			fragment.progressBar.setVisibility(View.VISIBLE);
		} else if ("load_pull_refresh".equals(loadType)) {
			fragment.progressBar.setVisibility(View.GONE);
		}
	}
	protected String loadNews(Object... params) {
		String result = null;
		// The offset is (page - 1) * 20, so page 3 starts at item 40.
		try {
			// 获取新的数据
			fragment.news = fragment.fetchPage(fragment.query,this.branchId, ((fragment.page - 1) * 20), 20);
		} catch (Exception e) {
			Log.e("NewsListFragment", String.valueOf(e.getMessage()));
			// An error message (or the exception's name where it has none) becomes the result; null
			// means success.
			result = TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage();
		}
		return result;
	}
	protected void showResult(String messages) {
		if (fragment.actionButton != null) {
			fragment.actionButton.setEnabled(true);
		}
		fragment.progressBar.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(messages)) {
			// 出错时提醒
			Toast.makeText(fragment.context, messages, Toast.LENGTH_SHORT).show();
		} else if (fragment.news != null && fragment.news.size() > 0) {
			// Only a non-empty successful load changes shownPage; for example, at shownPage 2 a
			// bottom-footer tap requests page 3, and if that load fails page falls back to 2.
			fragment.shownPage = fragment.page;
			fragment.adapter.setItems(fragment.news);
			fragment.adapter.notifyDataSetChanged();
			// 如果没显示完显示底部加载更多的滚动条
			if (fragment.news != null && fragment.news.size() == 20) {
				fragment.adapter.setShowBottomFooter(true);
			} else {
				fragment.adapter.setShowBottomFooter(false);
			}
			// 需要显示上一页的滚动条
			if (fragment.page > 1) {
				fragment.adapter.setShowTopFooter(true);
			}else {
				fragment.adapter.setShowTopFooter(false);
			}
			if (fragment.adapter.isShowTopFooter()) {
				// Selecting position 1 skips the top footer row so the first news item sits at the
				// top.
				fragment.listView.setSelection(1);
			} else {
				fragment.listView.setSelection(0);
			}
		}
		// A failed or empty load leaves paging at the page the list shows.
		fragment.page = fragment.shownPage;
	}

	@Override
	protected String doInBackground(Object... params) {
		return loadNews(params);
	}

	@Override
	protected void onPostExecute(String v) {
		showResult(v);
	}
}
