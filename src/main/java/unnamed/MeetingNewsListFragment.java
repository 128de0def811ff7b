/*
 * Shows one news category of a meeting in a pull-to-refresh list with a load-more footer. The
 * data, adapter and cache key are set up once in onCreate, so they outlive view recreation.
 * onCreateView rebuilds only the views, and it starts a first load while no page has loaded yet.
 * NewsPageLoadTask and the click, refresh and load-more listeners share this fragment's package
 * fields, and each listener cancels loadTask before starting its own.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.view.PullToRefreshListView;

import java.util.ArrayList;

public class MeetingNewsListFragment extends BaseFragment
{
  Context activity;
  int catId;
  String cacheKey;
  MeetingDatabase cache;
  NewsListAdapter adapter;
  NewsPageLoadTask loadTask;
  ArrayList news;
  int meetingId;
  /**
   * Pages loaded so far; 0 means nothing has come from the network yet, so the next onCreateView
   * starts a first load.
   */
  int page;
  ProgressBar progressBar;
  PullToRefreshListView listView;
  LinearLayout footerView;
  TextView footerText;
  LinearLayout loadingFooter;
  private ImageLoader imageLoader;

  public MeetingNewsListFragment()
  {
    this.page = 0;
  }

  public static MeetingNewsListFragment newInstance(int meetingId, int catId)
  {
    MeetingNewsListFragment fragment = new MeetingNewsListFragment();
    Bundle args = new Bundle();
    args.putInt("meeting_id", meetingId);
    args.putInt("cat_id", catId);
    fragment.setArguments(args);
    return fragment;
  }

  private void setListeners()
  {
    this.listView.setOnItemClickListener(new NewsItemClickListener(this));
    this.listView.setOnRefreshListener(new NewsRefreshListener(this));
    this.footerView.setOnClickListener(new NewsLoadMoreClickListener(this));
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.activity = getActivity();
    this.meetingId = getArguments().getInt("meeting_id");
    this.catId = getArguments().getInt("cat_id");
    // Example: meeting 7, category 3 caches under meeting_data_7_3.
    this.cacheKey = ("meeting_data_" + this.meetingId + "_" + this.catId);
    this.cache = DataProvider.getMeetingDatabase(this.activity.getApplicationContext());
    String cacheData = this.cache.loadCache(this.cacheKey);
    try
    {
      // A missing or bad cache only logs, so news may stay null and the adapter starts with it.
      this.news = ResponseParser.parseNews(cacheData);
    }
    catch (Exception e)
    {
      Log.e("MeetingNewsListFragment", e.getMessage());
    }
    this.adapter = new NewsListAdapter(this.activity, this.news);
    this.imageLoader = new ImageLoader(this.activity);
    this.adapter.setImageLoader(this.imageLoader);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_meeting_news, container, false);
    this.progressBar = ((ProgressBar)view.findViewById(R.id.loading_progress_bar));
    this.listView = ((PullToRefreshListView)view.findViewById(R.id.pull_refresh_list));
    // The adapter from onCreate is reused, so a recreated view shows the loaded list at once.
    this.listView.setAdapter(this.adapter);
    // footerView is inflated fresh for each view, and the task and listeners reach it through this
    // field.
    this.footerView = ((LinearLayout)inflater.inflate(R.layout.cman_pull_refresh_footer, null));
    this.loadingFooter = ((LinearLayout)this.footerView.findViewById(R.id.loading));
    this.footerText = ((TextView)this.footerView.findViewById(R.id.load_more_button));
    if (this.page == 0)
    {
      this.loadTask = new NewsPageLoadTask(this, "load_first", this.meetingId, this.catId);
      this.loadTask.execute(new Object[0]);
    }
    // a recreated view shows the footer again while the loaded pages were all full
    else if (this.news.size() == this.page * 20)
    {
      // Example: with page at 2, 40 items re-add the footer, while 35 items mean the last page was
      // short, so it stays off.
      this.listView.addFooterView(this.footerView);
    }
    // Listeners are set after footerView exists, because the load-more listener is attached to it.
    setListeners();
    return view;
  }

  public void onDestroy()
  {
    super.onDestroy();
    // A cancelled task skips its result step, so it cannot update a destroyed fragment.
    if (this.loadTask != null)
    {
      this.loadTask.cancel(true);
      this.loadTask = null;
    }
  }
}
