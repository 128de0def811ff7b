/*
 * Shows one branch's news list. On view creation it reads the branch from its arguments, fills the
 * list from the cached first page, and starts a NewsListLoadTask to fetch fresh data. The task
 * calls fetchPage on a background thread and writes the package-visible fields (news, page,
 * shownPage, adapter, progress bar), which NewsListItemClickListener also changes. One load task
 * is kept at a time: each new load cancels the previous one, and onDestroy cancels the last.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.news.NewsHomeActivity;
import cn.dorvebex.meeting.android.news.NewsListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsListFragment extends Fragment {
	private MeetingDatabase cacheStore;
	private ImageLoader imageLoader;
	/**
	 * Key for this branch's cached first page; onCreateView sets it to 10000 plus the branch id,
	 * so branch 5 uses "10005".
	 */
	private int cacheKey = 10000;
	
	ArrayList news;
	NewsListAdapter adapter;
    NewsListLoadTask loadTask;

	Button actionButton;
	ListView listView;
	ProgressBar progressBar;
	Context context;
	
	String branchName;// 分支名称
	Integer branchId;// 分支id
	
	/**
	 * page is the page being requested and shownPage the one on screen; NewsListLoadTask sets page
	 * back to shownPage after every load.
	 */
	int page = 1;// 当前加载的页数
	int shownPage = 1;// 当前显示的页数
	String query;// 查询条件
	
	
	/**
	 * Branch id and name go into the arguments Bundle, which the framework keeps across fragment
	 * recreation, and onCreateView reads them back.
	 */
	public static NewsListFragment newInstance(int branchId,String branchName) {
		NewsListFragment f = new NewsListFragment();
		Bundle args = new Bundle();
		args.putInt("branch_id", branchId);
		args.putString("branch_name", branchName);
		f.setArguments(args);
	    return f;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.news_list, container, false); 
		// 显示操作按钮
		FragmentActivity parentActivity = getActivity();
		// Only these two hosts get their action button shown; under any other host actionButton
		// stays null, and NewsListLoadTask checks for that.
		if (parentActivity instanceof NewsListActivity || parentActivity instanceof NewsHomeActivity) {
			actionButton = (Button) parentActivity.findViewById(R.id.btn_actionbar_default);
			actionButton.setVisibility(View.VISIBLE);
		}
		context = getActivity();
		branchId = getArguments().getInt("branch_id");
		branchName = getArguments().getString("branch_name");
		cacheKey = 10000 + branchId;
		initViews(rootView);
		setListeners();
		cacheStore = DataProvider.getMeetingDatabase(getActivity());
		String jsonCache = cacheStore.loadCache(String.valueOf(cacheKey));
		
		try {
			// An empty cache gives null and a parse error leaves news unchanged, so the adapter
			// shows zero rows until a load succeeds.
			news = parseNews(jsonCache);
		} catch (Exception e) {
			Log.e("NewsListFragment", e.getMessage());
		}
		// 设置获取新闻图片的对象
		imageLoader = new ImageLoader(context);
		adapter = new NewsListAdapter(context, news);
		adapter.setImageLoader(imageLoader);
		listView.setAdapter(adapter);
		// 如果有下一页则显示加载更多的滚动条
		if (news != null && news.size() == 20) {
			// Pages hold 20 items, so exactly 20 cached items turn on the bottom footer for a
			// possible next page.
			adapter.setShowBottomFooter(true);
		}else {
			adapter.setShowBottomFooter(false);
		}
		loadTask = new NewsListLoadTask(this, "load_first", branchId);
		loadTask.execute();
		return rootView; 
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 如果任务没结束则结束
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
	
	// 刷新列表
	public void reload() {
		// Going back to page 1 makes the next fetch start at offset 0 and makes its reply eligible
		// for the cache.
		news = null;
		page = 1;
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new NewsListLoadTask(this, "load_first", branchId);
		loadTask.execute();
	}
	
	private void initViews(View view) {
		this.progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
		this.progressBar.setVisibility(View.VISIBLE);
		this.listView = (ListView)view.findViewById(R.id.news_list);
	}
	private void setListeners() {
		listView.setOnItemClickListener(new NewsListItemClickListener(this));
	}
	/**
	 * 获取新闻列表
	 */
	final ArrayList fetchPage(String query, Integer branchId, int start, int pageSize) throws JSONException {
		String jsonStr = InfoApi.getInfoList(null, branchId, start, pageSize);
		// 如果是第一页的数据，则保存到缓存
		if (this.page == 1) {
			// Only a first-page reply longer than 200 characters is stored, so a reply of 200
			// characters or fewer never replaces the cached page.
			if (!TextUtils.isEmpty(jsonStr) && jsonStr.length() > 200) {
				cacheStore.saveCache(String.valueOf(cacheKey), jsonStr);
			}
		}
		return parseNews(jsonStr);
	}
	/**
	 * 解析新闻列表
	 */
	private ArrayList parseNews(String jsonStr) throws JSONException {
		// Returns null, not an empty list, for an empty string or an empty JSON array, and callers
		// test for null.
		ArrayList news = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			JSONArray jsonArray = new JSONArray(jsonStr);
			if (jsonArray != null && jsonArray.length() != 0) {
				news = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					 news.add(new NewsInfo(jsonArray.getJSONObject(i)));
				}
			}
		}
		return news;
	}

}
