/*
 * Parses "H:M:S" strings into seconds and formats millisecond durations as "HH:MM" or "HH:MM:SS"
 * text. Every formatter delegates to formatDurationDetailed, which uses the language from
 * LocaleUtil.getLanguage.
 */
package org.pelrirel.android.v6.util;

import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.kingdomsonline.android.cafebazaar.R;

public final class TimeUtil {
	public static String dateTimeFormat = "dd-MM-yyyy HH:mm:ss";
	public static String dateTimeSqlFormat = "yyyy-MM-dd HH:mm:ss";
	public static String timeFormatFull = "HH:mm:ss";
	public static String timeFormatShort = "HH:mm";
	public static String dateFormat = "dd.MM.yyyy";

	public static Long parseTimeToSeconds(String time) {
		String[] parsedTime = time.split(":");
		// Needs three colon-separated numbers, e.g. "01:02:03" gives 3723. Fewer parts or
		// non-digit text throw an exception.
		long seconds = (Long.parseLong(parsedTime[0]) * 3600)
				+ (Long.parseLong(parsedTime[1]) * 60)
				+ Long.parseLong(parsedTime[2]);

		return seconds;
	}

	public static String formatMillisString(String millis) {
		return formatDurationDetailed(Long.parseLong(millis), true, true);
	}

	public static String formatDuration(long time, boolean withDays) {
		return formatDurationDetailed(time, withDays, false);
	}

	public static String formatDurationWithHours(long time, boolean withDays) {
		return formatDurationDetailed(time, withDays, true);
	}

	public static String formatSecondsDuration(int seconds, boolean withDays) {
		// Multiplying by 1000L in long keeps large second counts from overflowing int.
		return formatDurationWithHours(seconds * 1000l, withDays);
	}

	public static String formatDurationDetailed(long time, boolean withDays, boolean withHours) {
		long days = time / (24 * 60 * 60 * 1000);
		time -= days * (24 * 60 * 60 * 1000);
		long hours = time / (60 * 60 * 1000);
		time -= hours * (60 * 60 * 1000);
		long minutes = time / (60 * 1000);
		time -= minutes * (60 * 1000);
		long seconds = time / 1000;

		StringBuilder duration = new StringBuilder();
		// With withDays false, whole days are printed as a separate "N days" prefix. With withDays
		// true, they are folded into the hour count instead. For example, 90,061,000 ms (1 day, 1
		// hour, 1 minute, 1 second) gives "25:01:01" with withDays true and withHours true, or "1
		// <days> 01:01:01" with withDays false.
		if (days > 0 && !withDays) {
			duration.append(days);
			duration.append(" ");
			duration.append(PelriRelV6App.getInstance().getString(R.string.common_days));
			duration.append(" ");
		}

		if (withDays) {
			hours += days * 24;
		}

		Locale locale = new Locale(LocaleUtil.getLanguage());
		if (withHours) {
			duration.append(String.format(locale, "%02d:%02d:%02d", hours, minutes, seconds));
		}
		else {
			duration.append(String.format(locale, "%02d:%02d", hours, minutes));
		}
		return duration.toString();
	}
}
