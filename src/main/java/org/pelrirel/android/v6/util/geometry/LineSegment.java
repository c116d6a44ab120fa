/*
 * Holds two endpoints and a label for the geometry helpers, which read the package-private fields
 * directly. The constructor always sets the label to "LineSegment", which makes toString print the
 * endpoints. equals and hashCode compare start, label and end.
 */
package org.pelrirel.android.v6.util.geometry;

public final class LineSegment {

	public LineSegment(Point2 start, Point2 end) {
		this.start = start;
		this.end = end;
		label = "LineSegment";
	}

	public Point2[] getBounds() {
		// Returns the corner with the smaller coordinates first and the larger second, so
		// (3,1)-(0,4) gives (0,1) and (3,4).
		return new Point2[] { new Point2(Math.min(start.x, end.x), Math.min(start.y, end.y)),
				new Point2(Math.max(start.x, end.x), Math.max(start.y, end.y)) };
	}

	@Override
	public String toString() {
		if (label.equals("LineSegment")) {
			return "LineSegment [" + start + " to " + end + "]";
		}
		return label;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((start == null) ? 0 : start.hashCode());
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		result = prime * result + ((end == null) ? 0 : end.hashCode());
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
		LineSegment other = (LineSegment) obj;
		if (start == null) {
			if (other.start != null)
				return false;
		} else if (!start.equals(other.start))
			return false;
		if (label == null) {
			if (other.label != null)
				return false;
		} else if (!label.equals(other.label))
			return false;
		if (end == null) {
			if (other.end != null)
				return false;
		} else if (!end.equals(other.end))
			return false;
		return true;
	}

	Point2 start;
	Point2 end;
	String label;
}
