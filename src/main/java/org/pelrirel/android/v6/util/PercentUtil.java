/*
 * Gives value as a percentage of base using double math: 25 of 200 is 12.5, and a base of 0 yields
 * infinity or NaN.
 */
package org.pelrirel.android.v6.util;

public final class PercentUtil {

	public static final double percent(long value, long base) {
		return (double) value / base * 100D;
	}

	public static final class Params {
		public double fraction = .25D;
		public Double limit;

		public Params() {
		}
	}
}
