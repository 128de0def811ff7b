/*
 * Loads one meeting's comments a page of 20 at a time in one of three modes: load_first,
 * load_pull_refresh or load_more. onPreExecute sets up that mode's progress UI, doInBackground
 * fetches a page, and showComments undoes the UI, reports errors, parses the reply and appends it.
 * The page count, comment list, adapter and current task all live on the activity, and the
 * listeners cancel the current task before starting another.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingCommentListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetingCommentLoadTask extends AsyncTask
{

	/**
	 * A mode other than the three known strings skips all mode-specific UI work but still fetches
	 * page plus one and appends it.
	 */
	public MeetingCommentLoadTask(MeetingCommentListActivity activity, String loadType, int meetingId)
	{
		this.activity = activity;
		this.loadType = loadType;
		this.meetingId = meetingId;
	}

	/**
	 * Requests the page after the current count, so with two pages loaded it asks for page 3 (a
	 * pull asks for page 1); an error is kept for onPostExecute.
	 */
	protected String fetchComments(Object params[])
	{
		String response = null;
		try
		{
			response = MeetingApi.getComments(meetingId, "load_pull_refresh".equals(loadType) ? 1 : MeetingCommentListActivity.getPage(activity) + 1, 20);
		}
		catch (Exception exception)
		{
			// The error is kept and null returned, so showComments shows the message instead of
			// parsing.
			error = exception;
		}
		return response;
	}

	protected String doInBackground(Object params[])
	{
		return fetchComments(params);
	}

	/**
	 * Not called for a cancelled task; onCancelled handles that case.
	 */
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
			MeetingCommentListActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
			MeetingCommentListActivity.setPage(activity, 0);
		} else
		if ("load_pull_refresh".equals(loadType))
		{
			MeetingCommentListActivity.getProgressBar(activity).setVisibility(View.GONE);
		} else
		if ("load_more".equals(loadType))
		{
			MeetingCommentListActivity.getHeaderText(activity).setVisibility(View.GONE);
			MeetingCommentListActivity.getHeaderContainer(activity).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The mode's progress UI is restored before the error check, so spinners, footer text and the
	 * refresh header come back on every outcome.
	 */
	protected void showComments(String response)
	{
		if ("load_first".equals(loadType))
		{
			MeetingCommentListActivity.getProgressBar(activity).setVisibility(View.GONE);
			MeetingCommentListActivity.setPage(activity, 0);
		} else
		if ("load_more".equals(loadType))
		{
			MeetingCommentListActivity.getHeaderContainer(activity).setVisibility(View.GONE);
			MeetingCommentListActivity.getHeaderText(activity).setVisibility(View.VISIBLE);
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
		// A null or empty reply with no error leaves the list, page count and adapter as they
		// were.
		if (!TextUtils.isEmpty(response))
		{
			// A first or refreshing load drops the old comments and restarts paging so the new page
			// replaces them.
			if ("load_first".equals(loadType) || "load_pull_refresh".equals(loadType))
			{
				MeetingCommentListActivity.setComments(activity, null);
				MeetingCommentListActivity.setPage(activity, 0);
			}
			ArrayList pageComments = new ArrayList();
			CommentInfo commentinfo;
			try
			{
				JSONObject jsonobject = new JSONObject(response);
				if ("error".equals(jsonobject.optString("msg")))
					throw new Exception("\u672A\u77E5\u9519\u8BEF");
				JSONArray jsonarray = jsonobject.getJSONArray("info");
				// An empty page returns before the footer, page count and adapter are touched.
				if (jsonarray == null || jsonarray.length() == 0)
					return;
				for (int i = 0; i < jsonarray.length(); i++)
				{
					JSONObject commentJson = jsonarray.getJSONObject(i);
					// If one element fails to parse, the ones before it stay in pageComments and
					// are still appended after the toast.
					commentinfo = new CommentInfo(commentJson);
					pageComments.add(commentinfo);
				}
			}
			catch (Exception exception)
			{
				MeetingCommentListActivity.showMessage(activity, exception.getMessage());
			}
			if (pageComments != null && pageComments.size() > 0)
			{
				// A short page is taken as the last and the load-more footer is removed; a full
				// page of 20 adds it back if missing, matching the page size requested.
				if (pageComments.size() < 20)
					MeetingCommentListActivity.getListView(activity).removeFooterView(MeetingCommentListActivity.getHeaderLayout(activity));
				else
				if (MeetingCommentListActivity.getListView(activity).getFooterViewsCount() == 0)
					MeetingCommentListActivity.getListView(activity).addFooterView(MeetingCommentListActivity.getHeaderLayout(activity));
				if (MeetingCommentListActivity.getComments(activity) == null)
					MeetingCommentListActivity.setComments(activity, new ArrayList());
				MeetingCommentListActivity.getComments(activity).addAll(pageComments);
				// The page count only grows on a non-empty page: after a first load it is 1, so
				// the next load more asks for page 2.
				MeetingCommentListActivity.setPage(activity, MeetingCommentListActivity.getPage(activity) + 1);
			}
			// After a reset with nothing parsed, the activity's list is still null and the adapter
			// is given null.
			MeetingCommentListActivity.getCommentAdapter(activity).setItems(MeetingCommentListActivity.getComments(activity));
			MeetingCommentListActivity.getCommentAdapter(activity).notifyDataSetChanged();
		}
	}

	/**
	 * Written on the background thread and read in showComments; while set, the reply is not
	 * parsed.
	 */
	private Exception error;
	final MeetingCommentListActivity activity;
	private String loadType;
	private int meetingId;
}
