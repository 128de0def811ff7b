/*
 * Shows a meeting's slide decks in a pull-to-refresh grid, fetched two groups per page. The server
 * sends groups of entries; items keeps the groups while pptList holds all their entries flattened
 * into one list, and pptList is what PptAdapter displays. onCreate fills pptList from the cached
 * first page, onCreateView starts a PptListLoadTask while pageIndex is 0, and the listeners from
 * setListeners cancel the running task in the shared loadTask field before starting another.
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

public class MeetingPptFragment extends BaseFragment {
    Context context;
    int meetingId;

    ProgressBar progressBar;
    PullToRefreshGridView gridView;
    LinearLayout loadMoreView;   // 加载更多

    private LinearLayout gridContainer;
    LinearLayout loadingLayout; // 显示加载动画
    TextView loadMoreLabel;  // 加载更多文字
    /**
     * Pages loaded so far; at 0 the next fetch asks for page 1 and PptListLoadTask replaces
     * pptList instead of appending to it.
     */
    int pageIndex = 0;

    MeetingDatabase cache;
    String cacheKey;

    private ImageLoader imageLoader;

    PptAdapter adapter;

    PptListLoadTask loadTask;

    // 每一个分组的ppt
    ArrayList items;
    // 全部ppt，去分组
    ArrayList pptList;

    public static MeetingPptFragment newInstance(int meetingId, int pptCatId) {
        MeetingPptFragment fragment = new MeetingPptFragment();
        Bundle args = new Bundle();
        args.putInt("meeting_id", meetingId);
        args.putInt("cat_id", pptCatId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.context = getActivity();

        this.meetingId = getArguments().getInt("meeting_id");
        // Per-meeting key under which PptListLoadTask stores the raw response of a first load or
        // refresh.
        this.cacheKey = "meeting_ppt_"+this.meetingId;
        this.cache = DataProvider.getMeetingDatabase(context.getApplicationContext());

        String cacheData = cache.loadCache(this.cacheKey);
        // The cache holds the grouped response, so it is parsed into groups and flattened; items
        // stays null here, and on a parse failure pptList stays null too and the grid starts
        // empty.
        try {
            pptList = ResponseParser.flattenAlbumItems(ResponseParser.parseAlbumMap(cacheData));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        this.adapter = new PptAdapter(this, this.context, pptList);
        this.imageLoader = new ImageLoader(this.context);
        this.adapter.setImageLoader(this.imageLoader);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_meeting_news, container, false);

        this.progressBar = (ProgressBar)view.findViewById(R.id.loading_progress_bar);
        this.gridView = (PullToRefreshGridView)view.findViewById(R.id.pull_refresh_grid);
        this.gridContainer = (LinearLayout)view.findViewById(R.id.grid_view_wapper);

        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.gridContainer.addView(this.gridView.getHeaderView(), headerParams);

        RelativeLayout.LayoutParams loadMoreParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the load-more bar under the grid.
        loadMoreParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        this.loadMoreView = (LinearLayout)view.findViewById(R.id.load_more);
        this.loadMoreView.setLayoutParams(loadMoreParams);
        this.loadingLayout = (LinearLayout)this.loadMoreView.findViewById(R.id.loading);
        this.loadMoreLabel = (TextView)this.loadMoreView.findViewById(R.id.load_more_button);
        this.gridView.setAdapter(this.adapter);
        // pageIndex 0 means no page has come from the network, so the first is fetched; after that
        // a rebuilt view reuses the held lists.
        if(pageIndex == 0) {
            this.loadTask = new PptListLoadTask(this, "load_first", this.meetingId);
            this.loadTask.execute();
        }else{
            // With fewer than 2 groups held there can be no further page, so the bar is hidden;
            // otherwise its visibility is not changed here.
            if (this.items == null || this.items.size() == 0 || this.items.size() < 2)
            {
                this.loadMoreView.setVisibility(View.GONE);
            }
        }

        setListeners();
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops a pending task from touching this fragment's views after destruction; AsyncTask
        // runs onCancelled in place of onPostExecute.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
    }

    private void setListeners() {
        this.gridView.setOnItemClickListener(new PptItemClickListener(this));
        this.gridView.setOnRefreshListener(new PptRefreshListener(this));
        this.loadMoreView.setOnClickListener(new PptLoadMoreClickListener(this));
    }

    private static final String TAG = MeetingPptFragment.class.getName();
}
