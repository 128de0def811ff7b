package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.dorvebex.meeting.android.activity.MeetingCommentListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads comments in pages of 20; loadType decides which spinner or footer shows and whether the
 * list is reset.
 */
public class MeetingCommentLoadTask extends AsyncTask
{

	public MeetingCommentLoadTask(MeetingCommentListActivity meetingcommentlistactivity, String s, int i)
	{
		activity = meetingcommentlistactivity;
		loadType = s;
		meetingId = i;
	}

	/**
	 * Requests the page after the current count, so with two pages loaded it asks for page 3 (a
	 * pull asks for page 1); an error is kept for onPostExecute.
	 */
	protected String fetchComments(Object aobj[])
	{
		String s = null;
		try
		{
			s = MeetingApi.getComments(meetingId, "load_pull_refresh".equals(loadType) ? 1 : MeetingCommentListActivity.getPage(activity) + 1, 20);
		}
		catch (Exception exception)
		{
			error = exception;
		}
		return s;
	}

	protected String doInBackground(Object aobj[])
	{
		return fetchComments(aobj);
	}

	protected void onPostExecute(Object obj)
	{
		showComments((String)obj);
	}

	// A refresh cancelled by a load more never reaches showComments, so its header closes here.
	protected void onCancelled()
	{
		if ("load_pull_refresh".equals(loadType))
			MeetingCommentListActivity.getListView(activity).onRefreshComplete();
	}

	/**
	 * A first load resets the page count to 0 (a pull does once its page arrives); load-more only
	 * swaps the footer text for its progress view.
	 */
	protected void onPreExecute()
	{
		if ("load_first".equals(loadType))
		{
			MeetingCommentListActivity.getProgressBar(activity).setVisibility(0);
			MeetingCommentListActivity.setPage(activity, 0);
		} else
		if ("load_pull_refresh".equals(loadType))
		{
			MeetingCommentListActivity.getProgressBar(activity).setVisibility(8);
		} else
		if ("load_more".equals(loadType))
		{
			MeetingCommentListActivity.getHeaderText(activity).setVisibility(8);
			MeetingCommentListActivity.getHeaderContainer(activity).setVisibility(0);
		}
	}

	/**
	 * Restores the progress UI for the load type first, so it recovers even when an error follows.
	 */
	protected void showComments(String s)
	{
		if ("load_first".equals(loadType))
		{
			MeetingCommentListActivity.getProgressBar(activity).setVisibility(8);
			MeetingCommentListActivity.setPage(activity, 0);
		} else
		if ("load_more".equals(loadType))
		{
			MeetingCommentListActivity.getHeaderContainer(activity).setVisibility(8);
			MeetingCommentListActivity.getHeaderText(activity).setVisibility(0);
			MeetingCommentListActivity.getListView(activity).setSelectionfoot();
		} else
		if ("load_pull_refresh".equals(loadType))
		{
			MeetingCommentListActivity.getListView(activity).onRefreshComplete();
		}
		if (error != null)
		{
			MeetingCommentListActivity.showMessage(activity, error.getMessage());
			return;
		}
		if (!TextUtils.isEmpty(s))
		{
			// A first or refreshing load drops the old comments and restarts paging so the new page
			// replaces them.
			if ("load_first".equals(loadType) || "load_pull_refresh".equals(loadType))
			{
				MeetingCommentListActivity.setComments(activity, null);
				MeetingCommentListActivity.setPage(activity, 0);
			}
			ArrayList arraylist = new ArrayList();
			CommentInfo commentinfo;
			try
			{
				JSONObject jsonobject = new JSONObject(s);
				if ("error".equals(jsonobject.optString("msg")))
					throw new Exception("\u672A\u77E5\u9519\u8BEF");
				JSONArray jsonarray = jsonobject.getJSONArray("info");
				// An empty page returns before the adapter is updated, so the list keeps what it
				// showed.
				if (jsonarray == null || jsonarray.length() == 0)
					return;
				for (int i = 0; i < jsonarray.length(); i++)
				{
					JSONObject jsonobject1 = jsonarray.getJSONObject(i);
					commentinfo = new CommentInfo(jsonobject1);
					arraylist.add(commentinfo);
				}
			}
			catch (Exception exception)
			{
				MeetingCommentListActivity.showMessage(activity, exception.getMessage());
			}
			if (arraylist != null && arraylist.size() > 0)
			{
				// Fewer than 20 results means the last page, so the load-more footer goes; a full
				// page adds it once.
				if (arraylist.size() < 20)
					MeetingCommentListActivity.getListView(activity).removeFooterView(MeetingCommentListActivity.getHeaderLayout(activity));
				else
				if (MeetingCommentListActivity.getListView(activity).getFooterViewsCount() == 0)
					MeetingCommentListActivity.getListView(activity).addFooterView(MeetingCommentListActivity.getHeaderLayout(activity));
				if (MeetingCommentListActivity.getComments(activity) == null)
					MeetingCommentListActivity.setComments(activity, new ArrayList());
				MeetingCommentListActivity.getComments(activity).addAll(arraylist);
				// The page count grows only when a page brought comments.
				MeetingCommentListActivity.setPage(activity, MeetingCommentListActivity.getPage(activity) + 1);
			}
			MeetingCommentListActivity.getCommentAdapter(activity).setItems(MeetingCommentListActivity.getComments(activity));
			MeetingCommentListActivity.getCommentAdapter(activity).notifyDataSetChanged();
		}
	}

	private Exception error;
	final MeetingCommentListActivity activity;
	private String loadType;
	private int meetingId;
}
