/*
 * Shows one meeting's experts in a pull-to-refresh list with a tap-to-load-more footer. On view
 * creation it draws the cached first page at once and then starts a first-load task. The refresh
 * and load-more listeners each cancel loadTask before starting their own task. The tasks write
 * experts, page and the footer views back into this fragment's package fields, and cache each
 * fresh first page under cacheKey.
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

public class ExpertListFragment extends BaseFragment
{
  private static final String TAG = ExpertListFragment.class.getName();
  Context activity;
  ImageTextListAdapter adapter;
  String cacheKey;
  MeetingDatabase cache;
  ArrayList experts;
  ProgressBar progressBar;
  PullToRefreshListView listView;
  LinearLayout footerView;
  TextView footerText;
  LinearLayout loadingFooter;
  private ImageLoader imageLoader;
  int meetingId;
  ExpertListLoadTask loadTask;
  /**
   * Count of pages already loaded; the next load more asks the server for page + 1.
   */
  int page = 0;

  public static ExpertListFragment newInstance(int paramInt)
  {
    ExpertListFragment localExpertListFragment = new ExpertListFragment();
    Bundle localBundle = new Bundle();
    localBundle.putInt("meeting_id", paramInt);
    localExpertListFragment.setArguments(localBundle);
    return localExpertListFragment;
  }

  private void bindViews(View paramView)
  {
    this.progressBar = ((ProgressBar)paramView.findViewById(R.id.loading_progress_bar));
    this.listView = ((PullToRefreshListView)paramView.findViewById(R.id.pull_refresh_list));
    // footerView must already be inflated here, so onCreateView inflates it before calling
    // bindViews.
    this.loadingFooter = ((LinearLayout)this.footerView.findViewById(R.id.loading));
    this.footerText = ((TextView)this.footerView.findViewById(R.id.load_more_button));
  }

  private void setListeners()
  {
    this.listView.setOnItemClickListener(new ExpertItemClickListener(this));
    this.listView.setOnRefreshListener(new ExpertRefreshListener(this));
    this.footerView.setOnClickListener(new ExpertLoadMoreClickListener(this));
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_expert_list, paramViewGroup, false);
    this.footerView = ((LinearLayout)paramLayoutInflater.inflate(R.layout.cman_pull_refresh_footer, null));
    this.activity = getActivity();
    this.cache = DataProvider.getMeetingDatabase(this.activity.getApplicationContext());
    this.meetingId = getArguments().getInt("meeting_id");
    // Each meeting has its own cache entry; for example, meeting 7 uses meeting_expert_7.
    this.cacheKey = ("meeting_expert_" + this.meetingId);
    bindViews(localView);
    setListeners();
    String str = this.cache.loadCache(this.cacheKey);
    try
    {
      // A failed parse only logs, and experts is then left as it was.
      this.experts = ResponseParser.parseExperts(str);
    }
    catch (Exception localException)
    {
      Log.e(TAG, localException.getMessage());
    }
    this.adapter = new ImageTextListAdapter(this.activity, this.experts);
    this.imageLoader = new ImageLoader(this.activity);
    this.adapter.setImageLoader(this.imageLoader);
    this.listView.setAdapter(this.adapter);
    // The first load runs even when the cache filled the list, so fresh data replaces the cached
    // rows.
    this.loadTask = new ExpertListLoadTask(this, "load_first", this.meetingId);
    this.loadTask.execute(new Object[0]);
    return localView;
  }

  public void onDestroy()
  {
    super.onDestroy();
    // Cancelling means the task's result step will not run, so a late response cannot update this
    // destroyed fragment's views.
    if (this.loadTask != null)
    {
      this.loadTask.cancel(true);
      this.loadTask = null;
    }
  }
}
