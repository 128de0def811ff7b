/*
 * Builds the home screen: a pull-to-refresh list of future meetings whose header row holds an
 * auto-scrolling banner pager. On view creation it parses the cached banner and meeting data,
 * shows the cached meetings, then starts a BannerLoadTask and a first-load MeetingFutureLoadTask.
 * Those tasks and the listener classes read and write this fragment's package fields directly,
 * such as bannerData, indicators, meetingData, page and futureTask. onDestroy cancels both tasks.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.HomeActivity;
import cn.dorvebex.meeting.android.view.PullToRefreshListView;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment
{
  static String TAG = HomeActivity.CLASS_NAME;
  /**
   * Page the auto-scroller shows next; the page-change listener overwrites it with each selected
   * page.
   */
  int bannerIndex = 0;
  BannerHelper bannerHelper;
  BannerPagerAdapter bannerAdapter;
  ViewGroup indicatorContainer;
  /**
   * One dot per banner page, sized by BannerLoadTask to the banner count.
   */
  ImageView[] indicators;
  private ViewPager bannerPager;
  private BannerLoadTask bannerTask;
  ArrayList bannerData;
  ArrayList bannerItems;
  TextView bannerTitle;
  PullToRefreshListView listView;
  SearchResultAdapter meetingAdapter;
  ArrayList meetingData;
  /**
   * Current meeting-list load; the refresh and load-more listeners cancel it and replace it.
   */
  MeetingFutureLoadTask futureTask;
  LinearLayout footerView;
  TextView footerText;
  LinearLayout loadingLayout;
  Context activity;
  ProgressBar progressBar;
  private ImageLoader imageLoader;
  /**
   * BannerAutoScroller posts itself on this handler every four seconds.
   */
  Handler handler = new Handler();
  /**
   * Loaded meeting pages; the next load more requests server page page + 1.
   */
  int page = 0;
  private LinearLayout headerView;
  MeetingDatabase cache;

  private void bindViews(View view)
  {
    this.progressBar = ((ProgressBar)view.findViewById(R.id.loading_progress_bar));
    this.listView = ((PullToRefreshListView)view.findViewById(R.id.pull_refresh_list));
    this.loadingLayout = ((LinearLayout)this.footerView.findViewById(R.id.loading));
    this.footerText = ((TextView)this.footerView.findViewById(R.id.load_more_button));
    // The banner header is inflated on its own and added to the list in onCreateView, so it
    // scrolls with the meetings.
    this.headerView = ((LinearLayout)LayoutInflater.from(this.activity).inflate(R.layout.home_banner_header, null));
    this.bannerPager = ((ViewPager)this.headerView.findViewById(R.id.banner_pager));
    this.indicatorContainer = ((ViewGroup)this.headerView.findViewById(R.id.banner_indicator_container));
    this.bannerTitle = ((TextView)this.headerView.findViewById(R.id.banner_title));
    this.bannerHelper = new BannerHelper(this.activity);
    this.bannerAdapter = new BannerPagerAdapter(this.activity);
    this.bannerPager.setAdapter(this.bannerAdapter);
  }

  private void setListeners()
  {
    this.bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
    this.listView.setOnItemClickListener(new MeetingItemClickListener(this));
    this.listView.setOnRefreshListener(new MeetingRefreshListener(this));
    this.footerView.setOnClickListener(new MeetingLoadMoreClickListener(this));
  }

  /**
   * Shows bannerIndex, then steps it forward and wraps to 0 at the end; with 3 pages it shows 0,
   * 1, 2, then 0 again. bannerItems must be set, which BannerLoadTask does before it starts the
   * scroller.
   */
  final void showNextBanner()
  {
    this.bannerPager.setCurrentItem(this.bannerIndex);
    this.bannerIndex = (1 + this.bannerIndex);
    if (this.bannerIndex >= this.bannerItems.size())
      this.bannerIndex = 0;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    // The footer is inflated before bindViews, which looks up the footer's loading row and label.
    this.footerView = ((LinearLayout)inflater.inflate(R.layout.cman_pull_refresh_footer, null));
    this.activity = getActivity();
    bindViews(view);
    setListeners();
    this.cache = DataProvider.getMeetingDatabase(this.activity.getApplicationContext());
    // Cached data fills bannerData and meetingData before the network tasks start; a parse failure
    // only logs.
    String bannerCache = this.cache.loadCache("meeting_banner");
    try
    {
      this.bannerData = ResponseParser.parseMeetings(bannerCache);
    }
    catch (Exception e)
    {
      Log.e(TAG, e.getMessage());
    }
    String meetingCache = this.cache.loadCache("meeting_future");
    try
    {
      this.meetingData = ResponseParser.parseMeetings(meetingCache);
    }
    catch (Exception e)
    {
      Log.e(TAG, e.getMessage());
    }
    this.meetingAdapter = new SearchResultAdapter(this.activity, this.meetingData);
    this.meetingAdapter.setViewType(1);
    this.imageLoader = new ImageLoader(this.activity);
    this.meetingAdapter.setImageLoader(this.imageLoader);
    // The header is added before setAdapter, which older ListView versions require; this header is
    // why item clicks subtract 2.
    this.listView.addHeaderView(this.headerView);
    this.listView.setAdapter(this.meetingAdapter);
    this.bannerTask = new BannerLoadTask(this);
    this.bannerTask.execute(new Object[0]);
    this.futureTask = new MeetingFutureLoadTask(this, "load_first");
    this.futureTask.execute(new Object[0]);
    return view;
  }

  public void onDestroy()
  {
    super.onDestroy();
    // Cancelling both tasks keeps their result steps from running against this destroyed fragment.
    if (this.futureTask != null)
    {
      this.futureTask.cancel(true);
      this.futureTask = null;
    }
    if (this.bannerTask != null)
    {
      this.bannerTask.cancel(true);
      this.bannerTask = null;
    }
  }
}
