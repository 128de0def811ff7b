/*
 * Loads one page of slide groups, two groups per page, in the background and merges it into
 * MeetingPptFragment. The response is parsed into SelectionGroup objects; the groups are added to
 * the fragment's items and their entries are flattened into pptList, which is replaced on the
 * first page and appended to after that. loadType picks the mode (load_first, load_pull_refresh or
 * load_more), and showResult also sets the load-more bar, the adapter and the cache.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class PptListLoadTask extends AsyncTask {
    protected Object doInBackground(Object[] params) {
        return this.fetchPage(params);
    }

    protected void onPostExecute(Object o) {
        this.showResult((String) o);
    }

    // A refresh cancelled by a load more never reaches showResult, so its header closes here.
    protected void onCancelled() {
        if ("load_pull_refresh".equals(this.loadType))
            this.fragment.gridView.onRefreshComplete();
    }

    final MeetingPptFragment fragment;
    private Exception error;
    private String loadType;
    private int meetingId;

    PptListLoadTask(MeetingPptFragment fragment, String loadType, int meetingId) {
        super();
        this.fragment = fragment;
        this.loadType = loadType;
        this.meetingId = meetingId;
    }

    /**
     * There is no load_more branch: PptLoadMoreClickListener switches the label to the loading row
     * itself before starting the task.
     */
    protected void onPreExecute() {
        if ("load_first".equals(this.loadType)) {
            this.fragment.progressBar.setVisibility(View.VISIBLE);
        } else if ("load_pull_refresh".equals(this.loadType)) {
            this.fragment.progressBar.setVisibility(View.GONE);
        }
    }

    protected String fetchPage(Object[] params) {
        String result = null;

        try {
            // pageIndex 0 and a refresh request page 1.
            result = MeetingApi.getMeetingPpts(meetingId, "load_pull_refresh".equals(loadType) ? 1 : fragment.pageIndex + 1, 2);
        } catch (Exception e) {
            // Kept for showResult, which shows its message as a toast instead of parsing.
            this.error = e;
        }

        return result;
    }

    protected void showResult(String response) {
        if ("load_first".equals(this.loadType)) {
            this.fragment.progressBar.setVisibility(View.GONE);
        } else if ("load_more".equals(this.loadType)) {
            this.fragment.loadingLayout.setVisibility(View.GONE);
            this.fragment.loadMoreLabel.setVisibility(View.VISIBLE);
        } else if ("load_pull_refresh".equals(this.loadType)) {
            this.fragment.gridView.onRefreshComplete();
        }

        if (this.error != null) {
            this.fragment.showToast(this.error.getMessage());
        } else if (!TextUtils.isEmpty(response)) {
            ArrayList<SelectionGroup> items = null;
            try {
                items = ResponseParser.parseAlbumMap(response);
            } catch (Exception e) {
                // On a parse failure nothing held by the fragment changes.
                Toast.makeText(this.fragment.context, "网络错误", Toast.LENGTH_SHORT).show();
                return;
            }

            // An empty page leaves pageIndex and both lists as they were.
            if (items != null && items.size() > 0) {
                // A refresh that brought rows restarts paging.
                if ("load_pull_refresh".equals(this.loadType))
                    this.fragment.pageIndex = 0;
                if (this.fragment.items == null) {
                    this.fragment.items = new ArrayList();
                }
                this.fragment.items.addAll(items);

                ArrayList<VideoInfo> list = new ArrayList<VideoInfo>();
                for (SelectionGroup group: items) {
                    list.addAll(group.getItems());
                }

                if (this.fragment.pptList == null) {
                    this.fragment.pptList = new ArrayList();
                }

                // On page 0, which covers a first load and a refresh that brought rows, the
                // flattened list replaces pptList; later pages append. E.g. with pageIndex 1,
                // load_more asks for page 2; two groups of 3 and 4 entries append 7 items,
                // pageIndex becomes 2 and the bar stays visible.
                if (this.fragment.pageIndex == 0)
                    this.fragment.pptList = list;
                else
                    this.fragment.pptList.addAll(list);

                this.fragment.pageIndex = 1 + this.fragment.pageIndex;
            }

            // Fewer than 2 groups means no further page, so load-more is hidden; a full page shows it again.
            if ((items == null) || (items.size() == 0) || (items.size() < 2))
                this.fragment.loadMoreView.setVisibility(View.GONE);
            else
                this.fragment.loadMoreView.setVisibility(View.VISIBLE);

            this.fragment.adapter.setItems(this.fragment.pptList);
            this.fragment.adapter.notifyDataSetChanged();

            // Only the first page is cached; a load-more page alone would stand for the first screen.
            if (!"load_more".equals(this.loadType))
                this.fragment.cache.saveCache(this.fragment.cacheKey, response);
        }
    }
}
