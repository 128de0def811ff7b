/*
 * Loads one page of 20 news items for a meeting category in the background and merges it into the
 * owning MeetingNewsListFragment's list. loadType picks the mode: load_first shows the full
 * progress bar, load_pull_refresh reloads page 1 behind the list's refresh header, and load_more
 * swaps the footer label for a loading row and appends the next page. AsyncTask runs onPreExecute,
 * fetchPage and showResult in that order, and showResult writes the owner's news, page, footer and
 * cache.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

class NewsPageLoadTask extends AsyncTask {
    protected Object doInBackground(Object[] params)
    {
        return this.fetchPage(params);
    }

    protected void onPostExecute(Object object)
    {
        this.showResult((String)object);
    }

    // A refresh cancelled by a load more never reaches showResult, so its header closes here.
    protected void onCancelled()
    {
        if ("load_pull_refresh".equals(this.loadType))
            this.owner.listView.onRefreshComplete();
    }

    final MeetingNewsListFragment owner;
    /**
     * Set by fetchPage on the background thread and read by showResult on the UI thread, which
     * AsyncTask runs after the background step has finished.
     */
    private Exception error;
    private String loadType;
    private int meetingId;
    private int catId;

    NewsPageLoadTask(MeetingNewsListFragment owner, String loadType, int meetingId, int catId)
    {
        super();
        this.owner = owner;
        this.loadType = loadType;
        this.meetingId = meetingId;
        this.catId = catId;
    }

    protected void onPreExecute()
    {
        if (!"load_first".equals(this.loadType))
        {
            if ("load_pull_refresh".equals(this.loadType))
            {
                this.owner.progressBar.setVisibility(View.GONE);
                return;
            }

            if ("load_more".equals(this.loadType))
            {
                this.owner.footerText.setVisibility(View.GONE);
                this.owner.loadingFooter.setVisibility(View.VISIBLE);
                return;
            }
        }
        else
        {
            this.owner.progressBar.setVisibility(View.VISIBLE);
            return;
        }
    }

    protected String fetchPage(Object[] params)
    {
        String result = null;

        try
        {
            // The page number is 1-based on the wire while owner.page counts pages already loaded,
            // so page 0 requests page 1 with 20 items per page; a refresh asks for page 1.
            result = MeetingApi.getMeetingNews(this.meetingId, this.catId, "load_pull_refresh".equals(this.loadType) ? 1 : 1 + this.owner.page, 20);
        }
        catch (Exception e)
        {
            // The failure is kept for showResult instead of thrown, so it reaches the user as a
            // toast with the exception's message.
            this.error = e;
        }

        return result;
    }

    protected void showResult(String response)
    {
        if (!"load_first".equals(this.loadType))
        {
            if ("load_more".equals(this.loadType))
            {
                this.owner.loadingFooter.setVisibility(View.GONE);
                this.owner.footerText.setVisibility(View.VISIBLE);
                this.owner.listView.setSelectionfoot();
            }
            else if ("load_pull_refresh".equals(this.loadType))
            {
                this.owner.listView.onRefreshComplete();
            }
        }
        else
        {
            this.owner.progressBar.setVisibility(View.GONE);
        }

        // A null or empty response with no error leaves the list, page count and cache untouched.
        if (this.error != null)
        {
            this.owner.showToast(this.error.getMessage());
        }
        else if (!TextUtils.isEmpty(response))
        {
            ArrayList items;

            try
            {
                items = ResponseParser.parseNews(response);
            }
            catch (Exception e)
            {
                // A parse failure returns before anything is changed, so the current list and
                // cache stay as they were.
                this.owner.showToast("网络错误");
                return;
            }

            // A first load or refresh replaces the list instead of appending and restarts paging, so
            // the old items are dropped only after the parse succeeded.
            if ("load_first".equals(this.loadType) || "load_pull_refresh".equals(this.loadType))
            {
                this.owner.news = null;
                this.owner.page = 0;
            }

            if (items != null && items.size() > 0)
            {
                // A page shorter than 20 is the last, so the footer goes; a full page restores it
                // if a short page had removed it. E.g. with page 2 held, load_more fetches page 3;
                // 12 items come back, news grows by 12, the footer is removed and page becomes 3.
                if (items.size() < 20)
                {
                    this.owner.listView.removeFooterView(this.owner.footerView);
                }
                else if (this.owner.listView.getFooterViewsCount() == 0)
                {
                    this.owner.listView.addFooterView(this.owner.footerView);
                }

                if (this.owner.news == null)
                {
                    this.owner.news = new ArrayList();
                }

                this.owner.news.addAll(items);
                this.owner.page = 1 + this.owner.page;
            }
            else
            {
                // No items: after a first load or refresh news is now null, so the list empties;
                // after load_more the held list stays and only the footer goes.
                this.owner.listView.removeFooterView(this.owner.footerView);
            }

            // The list object may be new, since a first load or refresh builds a fresh one, so it
            // is handed to the adapter each time.
            this.owner.adapter.setItems(this.owner.news);

            this.owner.adapter.notifyDataSetChanged();

            // Only first pages are cached, as the owner's cache key stands for the first screen.
            if (!"load_more".equals(this.loadType))
            {
                this.owner.cache.saveCache(this.owner.cacheKey, response);
            }
        }
    }
}
