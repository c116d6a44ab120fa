/*
 * Formats numbers for display with a space as grouping separator and a comma as decimal separator,
 * either as grouped integers or abbreviated with a K or M suffix, and formats second counts as
 * durations. Three shared DecimalFormat instances are built once in the static initializer.
 * formatNumber and the anonymous compactFormat choose among them by magnitude, and formatScaled
 * rounds to one decimal before the K or M format is applied. The duration methods split seconds
 * into days, hours, minutes and seconds, and switch to a day message from two days up.
 */
package org.pelrirel.android.v6.util;

import android.content.Context;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.Random;

import org.kingdomsonline.android.cafebazaar.R;

public final class NumberFormatter {

	/** The Constant integerFormat. */
	private static final DecimalFormat integerFormat;

	/** The Constant millionFormat. */
	private static final DecimalFormat millionFormat;

	/** The Constant thousandFormat. */
	private static final DecimalFormat thousandFormat;

	/**
	 * Wraps the three formats as a NumberFormat so it can be passed to code that expects one. It
	 * formats with the same thresholds as formatNumber and parses K or M text back by scaling.
	 */
	private static final NumberFormat compactFormat;

	static {
		integerFormat = new DecimalFormat("#,###");
		millionFormat = new DecimalFormat("#.0M");
		thousandFormat = new DecimalFormat("#.0K");

		// The symbols start from the locale of the current language and then have both separators
		// overridden, so 1234567 becomes "1 234 567" whatever that language is.
		Locale currentLocale = new Locale(LocaleUtil.getLanguage());
		DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols(currentLocale);
		decimalSymbols.setGroupingSeparator(' ');
		decimalSymbols.setDecimalSeparator(',');

		integerFormat.setDecimalFormatSymbols(decimalSymbols);
		millionFormat.setDecimalFormatSymbols(decimalSymbols);
		thousandFormat.setDecimalFormatSymbols(decimalSymbols);

		compactFormat = new NumberFormat() {
			@Override
			public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
				final double absNumber = Math.abs(number);

				String result;
				if (absNumber >= 1000000) {
					// The double is truncated to long before abbreviating, so 1999999.9 is handled
					// as 1999999 and prints as "2,0M".
					result = formatMillions((long) number);
				} else if (absNumber >= 100000) {
					result = formatThousands((long) number);
				} else {
					result = integerFormat.format(number);
				}
				toAppendTo.append(result);
				return toAppendTo;
			}

			@Override
			public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
				final long absNumber = Math.abs(number);

				String result;
				if (absNumber >= 1000000) {
					result = formatMillions(number);
				} else if (absNumber >= 100000) {
					result = formatThousands(number);
				} else {
					result = integerFormat.format(number);
				}
				toAppendTo.append(result);
				return toAppendTo;
			}

			@Override
			public Number parse(String source, ParsePosition parsePosition) {
				// K is checked before M, so text holding both letters is scaled by 1000, and text
				// with neither is read as a plain grouped integer. The parsed value is returned as
				// a Double multiplied by the coefficient, or null when parsing fails.
				DecimalFormat format = integerFormat;
				long coefficient = 1L;
				if (source.contains("K")) {
					format = thousandFormat;
					coefficient = 1000L;
				} else if (source.contains("M")) {
					format = millionFormat;
					coefficient = 1000000L;
				}
				Number number = format.parse(source, parsePosition);

				return number == null ? null : number.doubleValue() * coefficient;
			}
		};
	}

	/**
	 * Format numeric string.
	 *
	 * @param number
	 * 		the number
	 * @return the string
	 */
	public static String formatNumericString(String number) {
		String result = null;

		// Null, empty or non-numeric input, including text with grouping or a fraction, returns
		// null instead of throwing.
		if (number != null && number.length() > 0) {
			try {
				Long parsedNumber = Long.parseLong(number);
				result = integerFormat.format(parsedNumber);
			} catch (NumberFormatException ex) {
				// Ignored
			}
		}
		return result;
	}

	/**
	 * Arguments that are not a Number make DecimalFormat throw IllegalArgumentException.
	 */
	public static String formatObject(Object obj) {
		return integerFormat.format(obj);
	}

	public static String formatParsedNumber(String number) {
		// Unlike formatNumericString, null or malformed text throws NumberFormatException here.
		long parsedNumber = Long.parseLong(number);
		return formatNumber(parsedNumber);
	}

	/**
	 * Format number.
	 *
	 * @param number
	 * 		the number
	 * @return the string
	 */
	public static String formatNumber(long number) {
		final long absNumber = Math.abs(number);

		String result;
		// Example: 1250000 gives "1,3M", 123456 gives "123,5K" and 99999 gives "99 999".
		if (absNumber >= 1000000) {
			result = formatMillions(number);
		} else if (absNumber >= 100000) {
			result = formatThousands(number);
		} else {
			result = integerFormat.format(number);
		}
		return result;
	}

	public static String formatDuration(long totalSeconds, Context context) {
		long rest = totalSeconds;
		// Example: 90061 seconds is one day, one hour, one minute and one second. Since days is
		// not above 1, the result is "25:01:01". From 172800 seconds (two days) the day message is
		// returned instead, with no time part.
		long seconds = rest % 60;
		rest /= 60;
		long minutes = rest % 60;
		rest /= 60;
		long hours = rest % 24;
		rest /= 24;
		long days = rest;
		if (days > 1 && context != null) {
			String numberOfDaysMessage = context.getString(R.string.number_of_days);
			return String.format(numberOfDaysMessage, String.valueOf(days));
		}
		return String.format("%1$d:%2$02d:%3$02d", hours + days * 24, minutes, seconds);
	}

	public static String formatLocalizedDuration(long totalSeconds, Context context) {
		long rest = totalSeconds;
		long seconds = rest % 60;
		rest /= 60;
		long minutes = rest % 60;
		rest /= 60;
		long hours = rest % 24;
		rest /= 24;
		long days = rest;
		if (days > 1 && context != null) {
			// Here the day count goes to getString as a format argument and the remaining time
			// follows it. For 200000 seconds that is the day text for 2, then 7:33:20.
			String numberOfDaysMessage = context.getString(R.string.number_of_days, String.valueOf(days));
			return LocaleUtil.format("%s %d:%02d:%02d", numberOfDaysMessage, hours, minutes, seconds);
		}
		return LocaleUtil.format("%d:%02d:%02d", hours + days * 24, minutes, seconds);
	}

	public static NumberFormat getCompactFormat() {
		return compactFormat;
	}

	/**
	 * Returns the shared instance itself, so changes made through it affect every method here.
	 */
	public static NumberFormat getIntegerFormat() {
		return integerFormat;
	}

	public static String formatCompact(long number) {
		// Only millions are abbreviated here: 150000 stays "150 000", whereas formatNumber would
		// give "150,0K".
		final long absNumber = Math.abs(number);

		String result = null;
		if (absNumber >= 1000000) {
			result = formatMillions(number);
		}
		if (result == null) {
			result = integerFormat.format(number);
		}
		return result;
	}

	/**
	 * Format thousands.
	 *
	 * @param number
	 * 		the number
	 * @return the string
	 */
	private static String formatThousands(long number) {
		return formatScaled(number, 1e3, thousandFormat);
	}

	/**
	 * Format millions.
	 *
	 * @param number
	 * 		the number
	 * @return the string
	 */
	private static String formatMillions(long number) {
		return formatScaled(number, 1e6, millionFormat);
	}

	private static String formatScaled(long number, double scale, DecimalFormat format) {
		// Divides as double, then rounds HALF_UP to one place: 1250000 / 1e6 is 1.25, which rounds
		// to 1.3 and prints as "1,3M".
		final double result = new BigDecimal(number / scale).setScale(1, RoundingMode.HALF_UP).doubleValue();
		return format.format(result);
	}

	/** The random. */
	private static Random random = null;

	public static void setFormattedText(TextView textView, int number) {
		textView.setText(formatObject(number));
	}
}
