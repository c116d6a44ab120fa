/*
 * Parses text as an int, returning null instead of throwing when it is null or not a valid decimal
 * int.
 */
package org.pelrirel.android.v6.util;

public final class SafeParser {

	public static Integer parseIntOrNull(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
