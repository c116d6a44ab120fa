/*
 * Mutable 2D point with public float coordinates, printed as "(x|y)".
 */
package org.pelrirel.android.v6.util.geometry;

public final class Point2 {

	public Point2(float x2, float y2) {
		this.x = x2;
		this.y = y2;
	}

	public float x;

	public float y;

	@Override
	public String toString() {
		return "(" + x + "|" + y + ")";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		// Coordinates are widened to double and compared by bit pattern, so 0f and -0f are unequal
		// while NaN equals NaN, and hashCode agrees with equals.
		temp = Double.doubleToLongBits(x);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(y);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Point2 other = (Point2) obj;
		if (Double.doubleToLongBits(x) != Double.doubleToLongBits(other.x))
			return false;
		if (Double.doubleToLongBits(y) != Double.doubleToLongBits(other.y))
			return false;
		return true;
	}

}
