/*
 * Static helpers that turn Unix-second timestamps into Date objects or formatted text, and insert
 * a colon into compact clock strings. Each format call builds a fresh strict formatter in the
 * device time zone.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

	public static Date toDate(int secondsSince1970) {
		Calendar calendar = Calendar.getInstance();
		// The 1000L literal makes the product a long, so values such as 1,700,000,000 seconds do
		// not overflow int when converted to milliseconds.
		calendar.setTimeInMillis(secondsSince1970 * 1000L);
		return calendar.getTime();
	}

	private static SimpleDateFormat createFormatter(String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
		formatter.setTimeZone(TimeZone.getDefault());
		formatter.setLenient(false);
		return formatter;
	}

	public static String formatDate(Date date, String pattern) {
		return createFormatter(pattern).format(date);
	}

	public static String formatTimestamp(int time, String pattern) {
		// Zero is treated as "no time" and yields an empty string.
		if (time == 0) {
			return "";
		}
		return formatDate(toDate(time), pattern);
	}

	public static String formatClockText(String time) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		// Three digits give a one-digit hour, e.g. "930" becomes "9:30", and four give "1245" as
		// "12:45". Any other length returns "".
		if (time.length() == 3) {
			return time.substring(0, 1) + ":" + time.substring(1);
		} else if (time.length() == 4) {
			return time.substring(0, 2) + ":" + time.substring(2);
		}
		return "";
	}

}
