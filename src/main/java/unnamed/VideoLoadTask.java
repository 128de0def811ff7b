package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Loads one page of albums for a meeting, 2 albums per page, and adds their flattened items to the
 * fragment.
 */
class VideoLoadTask extends AsyncTask {

  private Exception error;

  final MeetingVideoFragment fragment;

  private String mode;

  private int meetingId;

  @Override
  protected Object doInBackground(final Object... objects) {
    return loadPage(objects);
  }

  @Override
  protected void onPostExecute(final Object object) {
    handleResult((String) object);
  }

  // A refresh cancelled by a load more never reaches handleResult, so its header closes here.
  @Override
  protected void onCancelled() {
    if ("load_pull_refresh".equals(this.mode)) {
      this.fragment.gridView.onRefreshComplete();
    }
  }

  VideoLoadTask(final MeetingVideoFragment fragment, final String mode, final int meetingId) {
    super();
    this.fragment = fragment;
    this.mode = mode;
    this.meetingId = meetingId;
  }

  @Override
  protected void onPreExecute() {
    if ("load_first".equals(this.mode)) {
      this.fragment.progressBar.setVisibility(View.VISIBLE);
    } else if ("load_pull_refresh".equals(this.mode)) {
      this.fragment.progressBar.setVisibility(View.GONE);
    }
  }

  protected String loadPage(Object... params) {
    String responseJson = null;

    try {
      // Page numbers are 1-based; page 0 and a refresh ask for page 1.
      responseJson = MeetingApi.getMeetingVideos(this.meetingId,
          "load_pull_refresh".equals(this.mode) ? 1 : this.fragment.page + 1, 2);
    } catch (Exception ex) {
      this.error = ex;
    }

    return responseJson;
  }

  protected void handleResult(String result) {
    if ("load_first".equals(this.mode)) {
      this.fragment.progressBar.setVisibility(View.GONE);
    } else if ("load_pull_refresh".equals(this.mode)) {
      this.fragment.gridView.onRefreshComplete();
    } else if ("load_more".equals(this.mode)) {
      fragment.loadingView.setVisibility(View.GONE);
      fragment.moreText.setVisibility(View.VISIBLE);
    }

    if (error != null) {
      fragment.showToast(error.getMessage());
    } else if (!TextUtils.isEmpty(result)) {
      ArrayList albums = null;

      try {
        albums = ResponseParser.parseAlbums(result);
      } catch (Exception ex) {
        fragment.showToast("网络错误");
        return;
      }

      if ("load_first".equals(this.mode) || "load_pull_refresh".equals(this.mode)) {
        // First load or refresh replaces the items and restarts paging, and an empty answer shows
        // the empty label.
        this.fragment.items = null;
        this.fragment.page = 0;

        if (albums == null || albums.size() == 0) {
          this.fragment.emptyText.setVisibility(View.VISIBLE);
        }
      }

      if (albums != null && albums.size() > 0) {
        if (this.fragment.albums == null) {
          this.fragment.albums = new ArrayList();
        }

        this.fragment.albums.addAll(albums);

        ArrayList items = new ArrayList();

        // Each album contributes all of its items in order, so the grid is flat.
        for (final Iterator iter = albums.iterator(); iter.hasNext(); ) {
          final SelectionGroup album = (SelectionGroup) iter.next();
          items.addAll(album.getItems());
        }

        if (this.fragment.items == null) {
          this.fragment.items = new ArrayList();
        }

        this.fragment.items.addAll(items);

        // Advances the page only when albums arrived, so an empty answer retries the same page.
        ++this.fragment.page;
      }

      // A page under 2 albums is the last one, so load more is hidden; a full page shows it again.
      if (albums == null || albums.size() == 0 || albums.size() < 2) {
        fragment.footer.setVisibility(View.GONE);
      } else {
        fragment.footer.setVisibility(View.VISIBLE);
      }

      this.fragment.adapter.setItems(this.fragment.items);
      this.fragment.adapter.notifyDataSetChanged();

      // Only the first page is cached; a load-more page alone would stand for the first screen.
      if (!"load_more".equals(this.mode)) {
        this.fragment.cache.saveCache(this.fragment.cacheKey, result);
      }
    }
  }

}
