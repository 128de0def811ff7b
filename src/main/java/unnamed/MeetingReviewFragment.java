/*
 * Lists past meetings in a pull-to-refresh list with a tap-to-load-more footer. onCreateView shows
 * the list cached under the fixed key meeting_review, then always starts a ReviewLoadTask for the
 * first page, so each view creation reloads from the network. The listeners and the task share the
 * package-private fields here, and onDestroy cancels the task still held in loadTask.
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
import cn.dorvebex.meeting.android.activity.HomeActivity;
import cn.dorvebex.meeting.android.view.PullToRefreshListView;

import java.util.ArrayList;

public class MeetingReviewFragment extends BaseFragment {
    Context context;
    ProgressBar progressBar;
    PullToRefreshListView listView;
    LinearLayout footerView;
    LinearLayout loadingLayout; // 显示加载动画
    TextView loadMoreLabel;  // 加载更多文字
    private String tag = HomeActivity.CLASS_NAME;
    int page = 0;

    SearchResultAdapter adapter;
    ArrayList reviews;
    MeetingDatabase cache;

    ReviewLoadTask loadTask;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.tab_meeting_review, container, false);
        // Inflated before bindViews, which looks up the loading row and label inside this footer.
        footerView = (LinearLayout) inflater.inflate(R.layout.cman_pull_refresh_footer, null);

        context = getActivity();

        bindViews(view);
        setListeners();

        cache = DataProvider.getMeetingDatabase(context.getApplicationContext());
        String cacheData = cache.loadCache("meeting_review");
        try {
            reviews = ResponseParser.parseMeetings(cacheData);
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        }

        adapter = new SearchResultAdapter(context, reviews);
        adapter.setViewType(3);

        // The footer is attached only when the cached list is exactly one full page of 20, the
        // case where more pages may follow.
        if ((reviews != null) && (reviews.size() == 20))
            listView.addFooterView(footerView);

        listView.setAdapter(adapter);
        loadTask = new ReviewLoadTask(this, "load_first");
        loadTask.execute();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelled so the task does not update the list after the fragment is destroyed.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    private void bindViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.loading_progress_bar);
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        loadingLayout = ((LinearLayout) footerView.findViewById(R.id.loading));
        loadMoreLabel = ((TextView) footerView.findViewById(R.id.load_more_button));
    }

    private void setListeners() {
        listView.setOnItemClickListener(new ReviewItemClickListener(this));
        listView.setOnRefreshListener(new ListRefreshListener(this));
        footerView.setOnClickListener(new ReviewLoadMoreClickListener(this));
    }
}
