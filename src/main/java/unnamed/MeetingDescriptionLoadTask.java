/*
 * Fetches one meeting's details in the background and fills the description screen. onPreExecute
 * shows the progress bar, doInBackground gets the raw reply from MeetingApi.getMeetingDescription,
 * and onPostExecute parses it into a MeetingDetail and fills each row. A row is made visible only
 * when its data is present, so rows without data keep whatever visibility they already had.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.dorvebex.meeting.android.activity.MeetingDescriptionActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class MeetingDescriptionLoadTask extends AsyncTask<Object, Object, String> {
	private int meetingId;
	/**
	 * Written on the background thread and read in onPostExecute; while set, the reply is not
	 * parsed.
	 */
	private Exception error;
	final MeetingDescriptionActivity activity;

	public MeetingDescriptionLoadTask(MeetingDescriptionActivity activity, int meetingId) {
		this.activity = activity;
		this.meetingId = meetingId;
	}

	protected void onPreExecute() {
		MeetingDescriptionActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
	}

	protected String doInBackground(Object params[]) {

		try {
			return MeetingApi.getMeetingDescription(meetingId);
		} catch (Exception exception) {
			error = exception;
			return null;
		}
	}

	/**
	 * Hides the progress bar first so it clears on every outcome; a request error is shown as a
	 * toast.
	 */
	protected void onPostExecute(String response) {
		MeetingDescriptionActivity.getProgressBar(activity).setVisibility(View.GONE);
		if (error != null) {
			MeetingDescriptionActivity.showMessage(activity, error.getMessage());
			return;
		}
		// A null or empty reply without an error leaves every row untouched.
		if (!TextUtils.isEmpty(response))
			try {
				JSONObject json = new JSONObject(response);
				// A msg of error is thrown and caught below, so it ends in the same toast as a
				// parse failure.
				if ("error".equals(json.optString("msg", "")))
					throw new Exception("网络错误");
				JSONObject info = json.optJSONObject("info");
				// A reply without an info object fills nothing.
				if (info == null)
					return;
				MeetingDetail detail = new MeetingDetail(info);
				String beginDate = DateUtil.formatTimestamp(detail.getBeginTime(), "yyyy-MM-dd");
				String endDate = DateUtil.formatTimestamp(detail.getEndTime(), "yyyy-MM-dd");
				// The row shows when either date formatted; the two are joined by a fixed
				// separator, so with no end date the separator is left trailing.
				if (!TextUtils.isEmpty(beginDate) || !TextUtils.isEmpty(endDate)) {
					MeetingDescriptionActivity.getTimeValue(activity).setText((new StringBuilder(String.valueOf(beginDate))).append("至").append(endDate).toString());
					MeetingDescriptionActivity.getTimeRow(activity).setVisibility(View.VISIBLE);
				}
				String province = detail.getProvince();
				String city = detail.getCity();
				// Province and city are joined by a single space, and the row shows if either is
				// present.
				if (!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city)) {
					MeetingDescriptionActivity.getLocationValue(activity).setText((new StringBuilder(String.valueOf(province))).append(" ").append(city).toString());
					MeetingDescriptionActivity.getLocationRow(activity).setVisibility(View.VISIBLE);
				}
				String meetingType = detail.getMeetingTypeName();
				if (!TextUtils.isEmpty(meetingType)) {
					MeetingDescriptionActivity.getTypeValue(activity).setText(meetingType);
					MeetingDescriptionActivity.getTypeRow(activity).setVisibility(View.VISIBLE);
				}
				String admin = detail.getAdmin();
				if (!TextUtils.isEmpty(admin)) {
					MeetingDescriptionActivity.getHostValue(activity).setText(admin);
					MeetingDescriptionActivity.getHostRow(activity).setVisibility(View.VISIBLE);
				}
				ArrayList organizers = detail.getOrganizers();
				if (organizers != null && organizers.size() > 0) {
					StringBuilder organizerText = new StringBuilder();
					String organizer;
					// The loop appends in its update clause, so every organizer, the last
					// included, ends with a newline: names A and B give A, newline, B, newline.
					for (Iterator iterator = organizers.iterator(); iterator
							.hasNext(); organizerText.append((new StringBuilder(String
							.valueOf(organizer))).append("\n").toString()))
						organizer = (String) iterator.next();
					
					MeetingDescriptionActivity.getOrganizerValue(activity).setText(organizerText.toString());
					MeetingDescriptionActivity.getOrganizerRow(activity).setVisibility(View.VISIBLE);
				}
				String contact = detail.getContact();
				String email = detail.getEmail();
				String telephone = detail.getTelephone();
				// Each present field gets its label and its own line in the order contact,
				// telephone, email; only the email line has no trailing newline.
				if (!TextUtils.isEmpty(contact) || !TextUtils.isEmpty(email) || !TextUtils.isEmpty(telephone)) {
					StringBuilder contactText = new StringBuilder();
					if (!TextUtils.isEmpty(contact))
						contactText.append((new StringBuilder("联系人：")).append(contact).append("\n").toString());
					if (!TextUtils.isEmpty(telephone))
						contactText.append((new StringBuilder("联系电话：")).append(telephone).append("\n").toString());
					if (!TextUtils.isEmpty(email))
						contactText.append((new StringBuilder("E-mail：")).append(email).toString());
					MeetingDescriptionActivity.getContactValue(activity).setText(contactText.toString());
					MeetingDescriptionActivity.getContactRow(activity).setVisibility(View.VISIBLE);
				}
				String description = detail.getDescription();
				if (!TextUtils.isEmpty(description)) {
					// The description has no separate row; its text view itself is made visible.
					MeetingDescriptionActivity.getDescriptionView(activity).setText(description);
					MeetingDescriptionActivity.getDescriptionView(activity).setVisibility(View.VISIBLE);
				}
				return;
			} catch (Exception exception) {
				// Any parse or display failure shows one generic network error as a toast.
				MeetingDescriptionActivity.showMessage(activity, "网络错误");
			}
	}
}
