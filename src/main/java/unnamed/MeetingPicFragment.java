/*
 * Shows a meeting's photos in a pull-to-refresh grid that pages 10 at a time. onCreate fills the
 * adapter from the cached first page so the grid has content at once, and onCreateView starts a
 * PicPageLoadTask while no page has come from the network. The task and the listeners set in
 * setListeners read and write the package-private fields here, such as items, page, loadTask and
 * the load-more views. loadTask refers to the task last started; the listeners cancel it before
 * starting another, and onDestroy cancels it.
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

public class MeetingPicFragment extends BaseFragment {
    int meetingId;
    /**
     * Counts pages already appended to items; 0 means nothing has arrived from the network yet,
     * which onCreateView uses to decide whether to fetch.
     */
    int page = 0;
    /**
     * Photos held so far, handed to the adapter; stays null when the cache gives nothing
     * parseable, which the adapter shows as an empty grid.
     */
    ArrayList items;

    Context context;
    String cacheKey;
    ProgressBar progressBar;
    PullToRefreshGridView gridView;
    private LinearLayout gridContainer;

    LinearLayout loadMoreView;
    // 显示加载动画
    LinearLayout loadingLayout;
    // 加载更多文字
    TextView loadMoreLabel;

    PicAdapter adapter;
    private ImageLoader imageLoader;
    MeetingDatabase cache;
    private static final String TAG = MeetingPicFragment.class.getName();

    PicPageLoadTask loadTask;

    public static MeetingPicFragment newInstance(int meetingId, int picCatId) {
        MeetingPicFragment fragment = new MeetingPicFragment();
        Bundle args = new Bundle();
        args.putInt("meeting_id", meetingId);
        args.putInt("cat_id", picCatId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = getActivity();
        meetingId = getArguments().getInt("meeting_id");
        // Per-meeting key, the same one PicPageLoadTask writes the first page's raw response
        // under.
        cacheKey = "meeting_pic_"+meetingId;
        cache = DataProvider.getMeetingDatabase(context.getApplicationContext());
        String cacheData = cache.loadCache(this.cacheKey);
        // A parse failure is only logged; items stays null and the grid starts empty until the
        // first load returns.
        try {
            items = ResponseParser.parsePhotos(cacheData);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        adapter = new PicAdapter(this, context, items);
        imageLoader = new ImageLoader(context);
        adapter.setImageLoader(imageLoader);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.tab_meeting_stats, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.loading_progress_bar);
        gridView = ((PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid));
        gridContainer = ((LinearLayout) view.findViewById(R.id.grid_view_wapper));
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The grid's pull-to-refresh header view is added to the wrapper layout instead of to the
        // grid itself.
        gridContainer.addView(gridView.getHeaderView(), headerParams);
        RelativeLayout.LayoutParams loadMoreParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadMoreParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        loadMoreView = ((LinearLayout) view.findViewById(R.id.load_more));
        loadMoreView.setLayoutParams(loadMoreParams);
        loadingLayout = ((LinearLayout) loadMoreView.findViewById(R.id.loading));
        loadMoreLabel = ((TextView) loadMoreView.findViewById(R.id.load_more_button));
        this.gridView.setAdapter(this.adapter);

        // Page 0 means no network page has arrived, so the first page is fetched; a view rebuilt
        // after that keeps the held items and only sets the load-more bar.
        if (page == 0) {
            loadTask = new PicPageLoadTask(this, "load_first", meetingId);
            loadTask.execute();
        } else {
            // A last page shorter than 10 leaves fewer than page*10 items, so no more data exists:
            // page 2 with 17 items gives 17 < 20 and hides the bar, while 20 items shows it.
            if (items.size() < this.page * 10)
                loadMoreView.setVisibility(View.GONE);
            else
                loadMoreView.setVisibility(View.VISIBLE);
        }

        this.setListeners();
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Keeps a pending task from updating this fragment's views after it is gone; AsyncTask
        // then runs onCancelled instead of onPostExecute.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
    }

    private void setListeners() {
        this.gridView.setOnItemClickListener(new PicItemClickListener(this));
        this.gridView.setOnRefreshListener(new PicRefreshListener(this));
        loadMoreView.setOnClickListener(new PicLoadMoreClickListener(this));
    }
}
