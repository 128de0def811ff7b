package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.dorvebex.meeting.android.activity.MeetingDescriptionActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Loads a meeting's details and shows each section only when its data is present.
 */
public class MeetingDescriptionLoadTask extends AsyncTask<Object, Object, String> {
	private int meetingId;
	private Exception error;
	final MeetingDescriptionActivity activity;

	public MeetingDescriptionLoadTask(MeetingDescriptionActivity meetingdescriptionactivity, int i) {
		activity = meetingdescriptionactivity;
		meetingId = i;
	}

	protected void onPreExecute() {
		MeetingDescriptionActivity.getProgressBar(activity).setVisibility(0);
	}

	protected String doInBackground(Object aobj[]) {

		try {
			String s = MeetingApi.getMeetingDescription(meetingId);
			return s;
		} catch (Exception exception) {
			error = exception;
			return null;
		}
	}

	/**
	 * Hides the progress bar first so it clears on every outcome; a request error is shown as the
	 * title.
	 */
	protected void onPostExecute(String s) {
		MeetingDescriptionActivity.getProgressBar(activity).setVisibility(8);
		if (error != null) {
			MeetingDescriptionActivity.applyTitle(activity, error.getMessage());
			return;
		}
		if (!TextUtils.isEmpty(s))
			try {
				JSONObject jsonobject = new JSONObject(s);
				// A msg of "error" from the server is thrown and handled like a parse failure.
				if ("error".equals(jsonobject.optString("msg", "")))
					throw new Exception("网络错误");
				JSONObject jsonobject1 = jsonobject.optJSONObject("info");
				// Without an info object nothing is shown and no error appears.
				if (jsonobject1 == null)
					return;
				MeetingDetail meetingdetail = new MeetingDetail(jsonobject1);
				String s1 = DateUtil.formatTimestamp(meetingdetail.getBeginTime(), "yyyy-MM-dd");
				String s2 = DateUtil.formatTimestamp(meetingdetail.getEndTime(), "yyyy-MM-dd");
				// Shown when either date is present, so a missing end date still prints the start
				// with a trailing separator.
				if (!TextUtils.isEmpty(s1) || !TextUtils.isEmpty(s2)) {
					MeetingDescriptionActivity.getValueFirst(activity).setText((new StringBuilder(String.valueOf(s1))).append("至").append(s2).toString());
					MeetingDescriptionActivity.getRowFirst(activity).setVisibility(0);
				}
				String s3 = meetingdetail.getProvince();
				String s4 = meetingdetail.getCity();
				// Province and city are joined by a space; a missing one prints as the text null.
				if (!TextUtils.isEmpty(s3) || !TextUtils.isEmpty(s4)) {
					MeetingDescriptionActivity.getValueSecond(activity).setText((new StringBuilder(String.valueOf(s3))).append(" ").append(s4).toString());
					MeetingDescriptionActivity.getRowSecond(activity).setVisibility(0);
				}
				String s5 = meetingdetail.getMeetingTypeName();
				if (!TextUtils.isEmpty(s5)) {
					MeetingDescriptionActivity.getValueThird(activity).setText(s5);
					MeetingDescriptionActivity.getRowThird(activity).setVisibility(0);
				}
				String s6 = meetingdetail.getAdmin();
				if (!TextUtils.isEmpty(s6)) {
					MeetingDescriptionActivity.getValueFourth(activity).setText(s6);
					MeetingDescriptionActivity.getRowFourth(activity).setVisibility(0);
				}
				ArrayList arraylist = meetingdetail.getOrganizers();
				if (arraylist != null && arraylist.size() > 0) {
					StringBuilder stringbuilder = new StringBuilder();
					String s8;
					// Each organizer goes on its own line, with a trailing newline after the last.
					for (Iterator iterator = arraylist.iterator(); iterator
							.hasNext(); stringbuilder.append((new StringBuilder(String
							.valueOf(s8))).append("\n").toString()))
						s8 = (String) iterator.next();
					
					MeetingDescriptionActivity.getValueFifth(activity).setText(stringbuilder.toString());
					MeetingDescriptionActivity.getRowFifth(activity).setVisibility(0);
				}
				String s7 = meetingdetail.getContact();
				String s9 = meetingdetail.getEmail();
				String s10 = meetingdetail.getTelephone();
				// Contact lines appear in the order name, phone, email, and only those present are
				// added.
				if (!TextUtils.isEmpty(s7) || !TextUtils.isEmpty(s9) || !TextUtils.isEmpty(s10)) {
					StringBuilder stringbuilder1 = new StringBuilder();
					if (!TextUtils.isEmpty(s7))
						stringbuilder1.append((new StringBuilder("联系人：")).append(s7).append("\n").toString());
					if (!TextUtils.isEmpty(s10))
						stringbuilder1.append((new StringBuilder("联系电话：")).append(s10).append("\n").toString());
					if (!TextUtils.isEmpty(s9))
						stringbuilder1.append((new StringBuilder("E-mail：")).append(s9).toString());
					MeetingDescriptionActivity.getValueSixth(activity).setText(stringbuilder1.toString());
					MeetingDescriptionActivity.getRowSixth(activity).setVisibility(0);
				}
				String s11 = meetingdetail.getDescription();
				if (!TextUtils.isEmpty(s11)) {
					MeetingDescriptionActivity.getValueSeventh(activity).setText(s11);
					MeetingDescriptionActivity.getValueSeventh(activity).setVisibility(0);
				}
				return;
			} catch (Exception exception) {
				// Any parse or display failure shows one generic network error as the title.
				MeetingDescriptionActivity.applyTitle(activity, "网络错误");
			}
	}
}
