/*
 * Tests segment crossing and computes angles with 2D cross products. segmentsIntersect moves the
 * first segment to the origin and checks where the second segment's endpoints fall against the
 * infinite line through it.
 */
package org.pelrirel.android.v6.util.geometry;

public final class GeometryUtils {

	private static double cross(Point2 v1, Point2 v2) {
		return (v1.x * v2.y) - (v2.x * v1.y);
	}

	private static boolean isCollinear(LineSegment l1, Point2 p2) {
		LineSegment l2 = new LineSegment(new Point2(0, 0), new Point2(l1.end.x - l1.start.x, l1.end.y - l1.start.y));
		Point2 v2 = new Point2(p2.x - l1.start.x, p2.y - l1.start.y);
		// Counts as collinear when the cross product is within 1e-6 of zero.
		return Math.abs(cross(l2.end, v2)) < 1e-6;
	}

	private static boolean isOnRightSide(LineSegment p1p2, Point2 p3) {
		LineSegment l2 = new LineSegment(new Point2(0, 0), new Point2(p1p2.end.x - p1p2.start.x, p1p2.end.y
				- p1p2.start.y));
		Point2 v2 = new Point2(p3.x - p1p2.start.x, p3.y - p1p2.start.y);
		return cross(l2.end, v2) < 0;
	}

	public static boolean segmentsIntersect(LineSegment p1p2, LineSegment p3p4) {
		// True when an endpoint of the second segment lies on that line or the two endpoints fall
		// on opposite sides, as (5,1) and (5,-1) do against (0,0)-(1,0).
		return isCollinear(p1p2, p3p4.start) || isCollinear(p1p2, p3p4.end)
				|| (isOnRightSide(p1p2, p3p4.start) ^ isOnRightSide(p1p2, p3p4.end));
	}

	public static double computeAngleDegrees(float x1, float y1, float x2, float y2) {
		// Adding 360 before the remainder maps atan2's range to [0, 360). The x difference is x1 -
		// x2, so a second point directly left of the first gives 0.
		return (Math.toDegrees(Math.atan2(y2-y1, x1-x2 )) + 360) % 360;
	}
}
