package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Loads one page of 10 photos into the fragment's list.
 */
class PicPageLoadTask extends AsyncTask {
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

    final MeetingPicFragment fragment;
    private Exception error;
    private String loadType;
    private int meetingId;

    PicPageLoadTask(MeetingPicFragment fragment, String loadType, int meetingId) {
        super();

        this.fragment = fragment;
        this.loadType = loadType;
        this.meetingId = meetingId;
    }

    protected void onPreExecute() {
        if ("load_first".equals(this.loadType)) {
            this.fragment.progressBar.setVisibility(View.VISIBLE);
        } else if ("load_pull_refresh".equals(this.loadType)) {
            this.fragment.progressBar.setVisibility(View.GONE);
        } else if ("load_more".equals(this.loadType)) {
            this.fragment.loadMoreLabel.setVisibility(View.GONE);
            this.fragment.loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    protected String fetchPage(Object[] params) {
        String result = null;

        try {
            // The page sent is 1-based; page counts pages already held, and a refresh asks for 1.
            result = MeetingApi.getMeetingPics(meetingId, "load_pull_refresh".equals(loadType) ? 1 : fragment.page + 1, 10);
        } catch (Exception e) {
            this.error = e;
        }

        return result;
    }

    protected void showResult(String response) {
        if ("load_first".equals(this.loadType)) {
            this.fragment.progressBar.setVisibility(View.GONE);
        } else if ("load_pull_refresh".equals(this.loadType)) {
            this.fragment.gridView.onRefreshComplete();
        } else if ("load_more".equals(this.loadType)) {
            this.fragment.loadingLayout.setVisibility(View.GONE);
            this.fragment.loadMoreLabel.setVisibility(View.VISIBLE);
        }

        if (this.error != null) {
            this.fragment.showToast(this.error.getMessage());
        } else if (!TextUtils.isEmpty(response)) {
            ArrayList items = null;
            try {
                items = ResponseParser.parsePhotos(response);
            } catch (Exception e) {
                Toast.makeText(this.fragment.context, "网络错误", Toast.LENGTH_SHORT).show();
                return;
            }

            // The old list is dropped and paging restarts only after the parse succeeded, so a
            // refresh that fails to parse keeps the list the adapter shows.
            if ("load_first".equals(this.loadType) || "load_pull_refresh".equals(this.loadType)) {
                this.fragment.items = null;
                this.fragment.page = 0;
            }

            if (items != null && items.size() > 0) {
                if (this.fragment.items == null) {
                    this.fragment.items = new ArrayList();
                }
                this.fragment.items.addAll(items);
                // page advances only on a non-empty page.
                this.fragment.page = 1 + this.fragment.page;
            }

            // A short page means no more data, so load-more hides; a full page shows it again.
            if ((items == null) || (items.size() == 0) || (items.size() < 10))
                this.fragment.loadMoreView.setVisibility(View.GONE);
            else
                this.fragment.loadMoreView.setVisibility(View.VISIBLE);

            this.fragment.adapter.setItems(this.fragment.items);
            this.fragment.adapter.notifyDataSetChanged();

            // Only the first page is cached; a load-more page alone would stand for the first screen.
            if (!"load_more".equals(this.loadType))
                this.fragment.cache.saveCache(this.fragment.cacheKey, response);
        }
    }
}
