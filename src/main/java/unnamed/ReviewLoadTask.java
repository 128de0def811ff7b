/*
 * Fetches one page of review meetings in the background and merges it into the host fragment's
 * list. The mode string, one of load_first, load_pull_refresh or load_more, decides three things:
 * which loading indicator is shown and hidden, which page is requested, and whether the list is
 * replaced and the raw response cached. The host's page field counts merged pages. Its footer view
 * is added or removed to show whether more pages remain.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

class ReviewLoadTask extends AsyncTask {
  /**
   * Set on the worker thread when the request throws, and read in handleResult on the main thread
   * afterwards.
   */
  private Exception error;
  final MeetingReviewFragment host;
  private String mode;

  @Override
  protected Object doInBackground(final Object... objects) {
    return loadPage(objects);
  }

  @Override
  protected void onPostExecute(final Object object) {
    // A failed request yields null, so handleResult parses nothing in that case.
    handleResult((String) object);
  }

  // A refresh cancelled by a load more never reaches handleResult, so its header closes here.
  @Override
  protected void onCancelled() {
    if ("load_pull_refresh".equals(this.mode)) {
      this.host.listView.onRefreshComplete();
    }
  }

  ReviewLoadTask(final MeetingReviewFragment host, final String mode) {
    super();
    this.host = host;
    this.mode = mode;
  }

  @Override
  protected void onPreExecute() {
    if ("load_first".equals(this.mode)) {
      this.host.progressBar.setVisibility(View.VISIBLE);
    } else if ("load_pull_refresh".equals(this.mode)) {
      this.host.progressBar.setVisibility(View.GONE);
    } else if ("load_more".equals(this.mode)) {
      this.host.loadMoreLabel.setVisibility(View.GONE);
      this.host.loadingLayout.setVisibility(View.VISIBLE);
    }
  }

  protected String loadPage(Object... params) {
    String responseJson = null;

    try {
      // Pages are 1-based on the server, so page 0 and a refresh ask for 1; 20 items per page.
      responseJson = MeetingApi.getReviewMeetings("load_pull_refresh".equals(this.mode) ? 1 : this.host.page + 1, 20);
    } catch (Exception ex) {
      this.error = ex;
    }

    return responseJson;
  }

  protected void handleResult(String result) {
    // Indicators are reset first, so they close even when the request failed or returned nothing.
    if ("load_first".equals(this.mode)) {
      this.host.progressBar.setVisibility(View.GONE);
    } else if ("load_more".equals(this.mode)) {
      this.host.loadingLayout.setVisibility(View.GONE);
      this.host.loadMoreLabel.setVisibility(View.VISIBLE);
      this.host.listView.setSelectionfoot();
    } else if ("load_pull_refresh".equals(this.mode)) {
      this.host.listView.onRefreshComplete();
    }

    if (this.error != null) {
      this.host.showToast(this.error.getMessage());
    } else if (!TextUtils.isEmpty(result)) {
      ArrayList reviews = null;

      try {
        reviews = ResponseParser.parseMeetings(result);
      } catch (Exception ex) {
        this.host.showToast("网络错误");
        return;
      }

      // A first load or refresh replaces the list and restarts paging, so the old items are
      // dropped before merging.
      if ("load_first".equals(this.mode) || "load_pull_refresh".equals(this.mode)) {
        this.host.reviews = null;
        this.host.page = 0;
      }

      if (reviews != null && reviews.size() > 0) {
        // Under 20 items is the last page, so the footer goes. A full page adds the footer back
        // only if none is attached, which avoids adding it twice.
        if (reviews.size() < 20) {
          this.host.listView.removeFooterView(this.host.footerView);
        } else if (this.host.listView.getFooterViewsCount() == 0) {
          this.host.listView.addFooterView(this.host.footerView);
        }

        if (this.host.reviews == null) {
          this.host.reviews = new ArrayList();
        }

        this.host.reviews.addAll(reviews);
        // Counts merged pages; for example, after a refresh and one load more it is 2, and the
        // next load more asks for page 3.
        ++this.host.page;
      } else {
        // An empty page also means no more data, so the footer is removed if present.
        if (this.host.listView.getFooterViewsCount() > 0) {
          this.host.listView.removeFooterView(this.host.footerView);
        }
      }

      // reviews can still be null here after an empty first load or refresh.
      this.host.adapter.setItems(this.host.reviews);
      this.host.adapter.notifyDataSetChanged();

      if (!"load_more".equals(this.mode)) {
        // Only first pages are cached, under the fixed key meeting_review.
        this.host.cache.saveCache("meeting_review", result);
      }
    }
  }
}
