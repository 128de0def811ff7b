/*
 * Shows a meeting's videos in a pull-to-refresh grid. onCreate fills the list from this meeting's
 * cached response, then onCreateView wires the views and, while page is 0, starts a VideoLoadTask
 * for the first page. Refresh, load more and item taps are handled by separate listener classes.
 * These classes share this fragment's package-private fields: the running loadTask, the album and
 * item lists, page and the footer views. The refresh and load-more listeners cancel any running
 * task before starting another.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.view.PullToRefreshGridView;

import java.util.ArrayList;

public class MeetingVideoFragment extends BaseFragment {
  private static final String TAG = MeetingVideoFragment.class.getName();
  Context context;
  MeetingDatabase cache;
  VideoAdapter adapter;
  private ImageLoader imageLoader;
  VideoLoadTask loadTask;
  /**
   * Albums added by each load task; items is the flat list of videos the adapter shows.
   */
  ArrayList albums;
  ArrayList items;
  int meetingId;
  String cacheKey;
  ProgressBar progressBar;
  PullToRefreshGridView gridView;
  private LinearLayout container;
  LinearLayout footer;
  TextView moreText;
  LinearLayout loadingView;
  TextView emptyText;
  /**
   * Count of pages loaded so far; the next load-more request asks for page + 1.
   */
  int page = 0;

  /**
   * The category id is stored in the arguments, but only meeting_id is read back in onCreate.
   */
  public static MeetingVideoFragment newInstance(final int meetingId, final int catId) {
    final MeetingVideoFragment fragment = new MeetingVideoFragment();
    final Bundle args = new Bundle();

    args.putInt("meeting_id", meetingId);
    args.putInt("cat_id", catId);

    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.context = getActivity();
    this.meetingId = getArguments().getInt("meeting_id");
    // One cache entry per meeting; for example, meeting 7 uses meeting_video_7, the key
    // VideoLoadTask saves first pages under.
    this.cacheKey = "meeting_video_" + this.meetingId;
    this.cache = DataProvider.getMeetingDatabase(this.context.getApplicationContext());

    String content = cache.loadCache(this.cacheKey);

    // A missing or unparsable cache leaves items null, which the adapter counts as an empty list.
    try {
      this.items = ResponseParser
          .flattenAlbumItems(ResponseParser.parseAlbums(content));
    } catch (Exception ex) {
      Log.e(TAG, ex.getMessage());
    }

    this.adapter = new VideoAdapter(this, this.context, this.items);
    this.imageLoader = new ImageLoader(this.context);
    this.adapter.setImageLoader(imageLoader);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_meeting_video, container, false);

    //初始化变量
    this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_layout);
    this.emptyText = (TextView) view.findViewById(R.id.empty_label);
    this.gridView = (PullToRefreshGridView) view.findViewById(R.id.meeting_video_list);

    this.container = (LinearLayout) view.findViewById(R.id.meeting_video_container);
    final RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    // The grid's pull header view is attached to the surrounding container.
    this.container.addView(this.gridView.getHeaderView(), headerParams);

    final RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    // Pins the load-more footer to the bottom of its RelativeLayout parent.
    footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    this.footer = (LinearLayout) view.findViewById(R.id.footer_load_more);
    this.footer.setLayoutParams(footerParams);

    this.loadingView = (LinearLayout) this.footer.findViewById(R.id.load_more_loading);
    this.moreText = (TextView) this.footer.findViewById(R.id.load_more_text);

    this.gridView.setAdapter(this.adapter);

    // page stays 0 until a load succeeds, so a view rebuilt after a successful load skips the
    // network and keeps the loaded items.
    if (this.page == 0) {
      this.loadTask = new VideoLoadTask(this, "load_first", this.meetingId);
      this.loadTask.execute();
    } else if (this.albums == null || this.albums.size() == 0 || this.albums.size() < 2) {
      this.footer.setVisibility(View.GONE);
    }

    bindListeners();

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // A cancelled AsyncTask skips onPostExecute, so handleResult will not run against this
    // destroyed fragment.
    if (this.loadTask != null) {
      this.loadTask.cancel(true);
      this.loadTask = null;
    }
  }

  /**
   * Needs the grid and footer found in onCreateView first.
   */
  private void bindListeners() {
    this.gridView.setOnItemClickListener(new VideoItemClickListener(this));
    this.gridView.setOnRefreshListener(new VideoRefreshListener(this));
    this.footer.setOnClickListener(new VideoLoadMoreClickListener(this));
  }
}
