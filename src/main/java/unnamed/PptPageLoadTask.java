package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingPPTActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the next batch of 20 slides and appends them to the activity's page list.
 */
public class PptPageLoadTask extends AsyncTask {

	final MeetingPPTActivity activity;
	
	private int meetingId;
	
	private int sessionId;
	
	private Exception error;
	
	public PptPageLoadTask(MeetingPPTActivity a, int meetingId, int pptId) {
		this.activity = a;
		this.meetingId = meetingId;
		this.sessionId = pptId;
	}
	
	@Override
	protected void onPreExecute() {
		MeetingPPTActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
	}
	
	protected String fetchPage(Object... args) {
		String raw = null;
		try {
			// The offset is currentPage*20, e.g. page 3 asks for items from 60.
			raw = MeetingApi.getMeetingShowPpt(meetingId, sessionId, MeetingPPTActivity.getCurrentPage(activity) * 20, 20);
		} catch(Exception e) {
			error = e;
		}
		return raw;
	}
	
	protected void showPage(String raw) {
		MeetingPPTActivity.getProgressBar(activity).setVisibility(View.GONE);
		
		if(error != null) {
			MeetingPPTActivity.showMessage(activity, error.getMessage());
		} else if(!TextUtils.isEmpty(raw)) {
			try {
				JSONObject json = new JSONObject(raw);
				String error = json.optString("msg");
				// A "msg" of "error" is handled like a parse failure and reported as a network
				// error.
				if("error".equals(error)) {
					throw new Exception("未知错误");
				}
				JSONArray array = json.getJSONArray("info");
				// An empty batch returns before currentPage is advanced, so the same offset is
				// asked for again next time.
				if(array == null || array.length() == 0) {
					return;
				}
				if(MeetingPPTActivity.getPages(activity) == null) {
					MeetingPPTActivity.setPages(activity, new ArrayList());
				}
				for(int i = 0; i < array.length(); i++) {
					VideoInfo pi = new VideoInfo(array.getJSONObject(i));
					MeetingPPTActivity.getPages(activity).add(pi);
				}
			} catch(Exception e) {
				MeetingPPTActivity.showMessage(activity, "网络错误");
				return;
			}
			// Advanced only after a non-empty batch was parsed, keeping the offset in step with
			// the loaded slides.
			MeetingPPTActivity.setCurrentPage(activity, MeetingPPTActivity.getCurrentPage(activity) + 1);
			MeetingPPTActivity.getPageAdapter(activity).setItems(MeetingPPTActivity.getPages(activity));
			MeetingPPTActivity.getPageAdapter(activity).notifyDataSetChanged();
		}
	}

	@Override
	protected Object doInBackground(Object... as) {
		return fetchPage(as);
	}

	@Override
	protected void onPostExecute(Object o) {
		showPage((String) o);
	}
}
