/*
 * Writes the date picked in the slider into the activity's date view as year, a dash and a
 * two-digit month.
 */
package unnamed;

import cn.dorvebex.meeting.android.activity.MeetingSearchActivity;

import com.googlecode.android.widgets.DateSlider.DateSlider;

import java.util.Calendar;

public class DateSetListener implements DateSlider.OnDateSetListener {
	
	final MeetingSearchActivity activity;
	
	public DateSetListener(MeetingSearchActivity a) {
		this.activity = a;
	}

	@Override
	public void onDateSet(DateSlider dateSlider, Calendar date) {
		String year = String.valueOf(date.get(Calendar.YEAR));
		// Calendar months count from 0, so 1 is added; index 2 gives "3", which is padded to "03".
		String month = String.valueOf(date.get(Calendar.MONTH) + 1);
		if(month.length() == 1) {
			month = "0" + month;
		}
		MeetingSearchActivity.getDateView(activity).setText(year + "-" + month);
	}
}
