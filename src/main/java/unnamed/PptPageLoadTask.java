/*
 * Fetches the next batch of 20 slides for a meeting presentation in the background and appends
 * them to the activity's slide list. The progress bar is shown before the fetch and hidden
 * afterwards. fetchPage keeps any exception in error and returns null; showPage runs on the UI
 * thread. A reply whose msg is "error", or one that fails to parse, shows a message. Otherwise
 * each item of the info array becomes a VideoInfo, loadedBatches goes up by one and the pager
 * adapter is refreshed.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingPPTActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PptPageLoadTask extends AsyncTask {

	final MeetingPPTActivity activity;
	
	private int meetingId;
	
	private int pptId;
	
	private Exception error;
	
	public PptPageLoadTask(MeetingPPTActivity activity, int meetingId, int pptId) {
		this.activity = activity;
		this.meetingId = meetingId;
		this.pptId = pptId;
	}
	
	@Override
	protected void onPreExecute() {
		MeetingPPTActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
	}
	
	protected String fetchPage(Object... args) {
		String raw = null;
		try {
			// The offset is loadedBatches*20, e.g. page 3 asks for items from 60.
			raw = MeetingApi.getMeetingShowPpt(meetingId, pptId, MeetingPPTActivity.getLoadedBatches(activity) * 20, 20);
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
				String msg = json.optString("msg");
				// Throwing here lands in the catch below, so a reply that reports an error shows
				// the same message as a parse failure.
				if("error".equals(msg)) {
					throw new Exception("未知错误");
				}
				JSONArray array = json.getJSONArray("info");
				// An empty batch returns before loadedBatches is advanced, so the same offset is
				// asked for again next time.
				if(array == null || array.length() == 0) {
					return;
				}
				// The list is created on the first non-empty batch, and later batches add to it.
				if(MeetingPPTActivity.getPages(activity) == null) {
					MeetingPPTActivity.setPages(activity, new ArrayList());
				}
				for(int i = 0; i < array.length(); i++) {
					VideoInfo slide = new VideoInfo(array.getJSONObject(i));
					MeetingPPTActivity.getPages(activity).add(slide);
				}
			} catch(Exception e) {
				MeetingPPTActivity.showMessage(activity, "网络错误");
				return;
			}
			MeetingPPTActivity.setLoadedBatches(activity, MeetingPPTActivity.getLoadedBatches(activity) + 1);
			MeetingPPTActivity.getPageAdapter(activity).setItems(MeetingPPTActivity.getPages(activity));
			MeetingPPTActivity.getPageAdapter(activity).notifyDataSetChanged();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchPage(params);
	}

	@Override
	protected void onPostExecute(Object o) {
		showPage((String) o);
	}
}
