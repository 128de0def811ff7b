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

import cn.dorvebex.meeting.android.view.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Paged news list for one meeting category; data stays in the fragment across view rebuilds.
 */
public class MeetingNewsListFragment extends BaseFragment
{
  Context activity;
  /**
   * Category id, part of the cache key and of every request.
   */
  int catId;
  String cacheKey;
  MeetingDatabase cache;
  NewsListAdapter adapter;
  NewsPageLoadTask loadTask;
  ArrayList news;
  int meetingId;
  /**
   * Pages loaded so far; 0 means no load has finished.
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

  public static MeetingNewsListFragment newInstance(int paramInt1, int paramInt2)
  {
    MeetingNewsListFragment localMeetingNewsListFragment = new MeetingNewsListFragment();
    Bundle localBundle = new Bundle();
    localBundle.putInt("meeting_id", paramInt1);
    localBundle.putInt("cat_id", paramInt2);
    localMeetingNewsListFragment.setArguments(localBundle);
    return localMeetingNewsListFragment;
  }

  private void setListeners()
  {
    this.listView.setOnItemClickListener(new NewsItemClickListener(this));
    this.listView.setOnRefreshListener(new NewsRefreshListener(this));
    this.footerView.setOnClickListener(new NewsLoadMoreClickListener(this));
  }

  /**
   * Data and adapter are made in onCreate so a rebuilt view reuses the loaded rows.
   */
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.activity = getActivity();
    this.meetingId = getArguments().getInt("meeting_id");
    this.catId = getArguments().getInt("cat_id");
    // Example: meeting 12, category 3 gives the key meeting_data_12_3.
    this.cacheKey = ("meeting_data_" + this.meetingId + "_" + this.catId);
    this.cache = DataProvider.getPreferences(this.activity.getApplicationContext());
    String str = this.cache.loadCache(this.cacheKey);
    try
    {
      // A missing or bad cache leaves news unset and only logs.
      this.news = ResponseParser.parseExhibitorList(str);
    }
    catch (Exception localException)
    {
      Log.e("MeetingNewsListFragment", localException.getMessage());
    }
    this.adapter = new NewsListAdapter(this.activity, this.news);
    this.imageLoader = new ImageLoader(this.activity);
    this.adapter.setImageLoader(this.imageLoader);
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(2130903088, paramViewGroup, false);
    this.progressBar = ((ProgressBar)localView.findViewById(2131165218));
    this.listView = ((PullToRefreshListView)localView.findViewById(2131165214));
    this.listView.setAdapter(this.adapter);
    this.footerView = ((LinearLayout)paramLayoutInflater.inflate(2130903063, null));
    this.loadingFooter = ((LinearLayout)this.footerView.findViewById(2131165278));
    this.footerText = ((TextView)this.footerView.findViewById(2131165277));
    // Only the first view starts a load; later views reuse loaded data.
    if (this.page == 0)
    {
      this.loadTask = new NewsPageLoadTask(this, "load_first", this.meetingId, this.catId);
      this.loadTask.execute(new Object[0]);
    }
    // a recreated view shows the footer again while the loaded pages were all full
    else if (this.news.size() == this.page * 20)
    {
      this.listView.addFooterView(this.footerView);
    }
    setListeners();
    return localView;
  }

  public void onDestroy()
  {
    super.onDestroy();
    if (this.loadTask != null)
    {
      this.loadTask.cancel(true);
      this.loadTask = null;
    }
  }
}
