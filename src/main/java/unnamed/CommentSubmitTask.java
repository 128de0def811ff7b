/*
 * Submits a comment off the main thread and reports the outcome on the writing screen. The comment
 * button is disabled in onPreExecute and enabled again in showResult, so it can't be pressed again
 * while the request runs. On success the text box is cleared, and the screen returns
 * RESULT_FIRST_USER with the meeting id to its caller and finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import cn.dorvebex.meeting.android.activity.MeetingCommentListActivity;
import cn.dorvebex.meeting.android.activity.WriteActivity;

import org.json.JSONObject;

public class CommentSubmitTask extends AsyncTask<Object, Integer, String> {
    final WriteActivity activity;
	private int meetingId;
	
	public CommentSubmitTask(WriteActivity activity, int meetingId) {
        this.activity = activity;
		this.meetingId = meetingId;
	}

	@Override
	protected void onPreExecute() {
		WriteActivity.getCommentButton(activity).setEnabled(false);
	}
	
	@Override
	protected String doInBackground(Object... params) {
		String retval = null;
		
		try {
			// params[0] must be a CommentInfo and params[1] a String; a wrong type makes the cast
			// throw, which the catch below turns into an error result.
			retval = MeetingApi.addComment(WriteActivity.getUserId(activity), (CommentInfo)params[0], (String)params[1]);
		} catch (Exception e) {
			// An exception becomes a JSON with err_msg and msg "error", so showResult reports the
			// failure.
			JSONObject jo = new JSONObject();
			
			try {
				jo.put("err_msg", e.getMessage());
				jo.put("msg", "error");
			} catch (Exception ex) {
			}
			
			retval = jo.toString();
		}
		
		return retval;
	}
	
	@Override
	protected void onPostExecute(String result) {
		showResult(result);
	}
	
	/**
	 * Any reply whose msg is not "error", including one with no msg, counts as success; text that
	 * isn't valid JSON shows the exception message as a toast instead.
	 */
	protected void showResult(String result) {
		WriteActivity.getCommentButton(activity).setEnabled(true);
		
		try {
			JSONObject jo = new JSONObject(result);
			String status = jo.optString("msg");
			
			if ("error".equals(status)) {
				WriteActivity.showToast(activity, "评论提交失败");
			} else {
				WriteActivity.getContentEdit(activity).setText(null);
				WriteActivity.getContentEdit(activity).clearFocus();

				WriteActivity.showToast(activity, "评论提交成功");
				
		    	Intent i = new Intent(WriteActivity.getContext(activity), MeetingCommentListActivity.class);
		    	
		    	Bundle bundle = new Bundle();        	
		    	bundle.putInt("meeting_id", this.meetingId);
		    	        	
		    	i.putExtras(bundle);
		    	
		    	activity.setResult(Activity.RESULT_FIRST_USER, i);
		    	
				activity.finish();
			}
		} catch (Exception e) {
			WriteActivity.showToast(activity, e.getMessage());
		}
	}
}
