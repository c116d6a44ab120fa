/*
 * Computes the convex hull of a point list with the monotone chain method. The points are copied
 * and sorted by x, then one chain is built walking left to right and another right to left. Each
 * chain drops points that do not make a counterclockwise turn, and the two chains are joined
 * without repeating their shared end points. At least two points are required, since the first two
 * sorted points are read unconditionally.
 */
package org.pelrirel.android.v6.util;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ConvexHull {
    public static List<Point> convexHull(List<Point> points) {
        // Copying keeps the caller's list in its original order. Sorting is by x only, and points
        // with equal x keep their input order because Collections.sort is stable.
        List<Point> sortedPoints = new ArrayList<Point>(points);
        Collections.sort(sortedPoints, new PointXComparator());

        int n = sortedPoints.size();

        // Half of the hull walked from left to right
        Point[] forward = new Point[n];
        forward[0] = sortedPoints.get(0);
        forward[1] = sortedPoints.get(1);
        int forwardSize = 2;
        for (int i = 2; i < n; i++) {
            forward[forwardSize] = sortedPoints.get(i);
            forwardSize++;
            // While the last three points fail the counterclockwise test, the middle one is
            // removed by moving the newest point into its slot. Collinear points are removed too,
            // because the test is strict.
            for (; forwardSize > 2; forwardSize--) {
                if (isCounterClockwise(forward[forwardSize - 3], forward[forwardSize - 2],
                        forward[forwardSize - 1])) {
                    break;
                }
                forward[forwardSize - 2] = forward[forwardSize - 1];
            }
        }

        // Half of the hull walked from right to left
        Point[] backward = new Point[n];
        backward[0] = sortedPoints.get(n - 1);
        backward[1] = sortedPoints.get(n - 2);
        int backwardSize = 2;
        for (int i = n - 3; i >= 0; i--) {
            backward[backwardSize] = sortedPoints.get(i);
            backwardSize++;
            for (; backwardSize > 2; backwardSize--) {
                if (isCounterClockwise(backward[backwardSize - 3], backward[backwardSize - 2],
                        backward[backwardSize - 1])) {
                    break;
                }
                backward[backwardSize - 2] = backward[backwardSize - 1];
            }
        }

        // The forward chain runs from the leftmost to the rightmost sorted point, which are the
        // backward chain's last and first entries, so both are skipped when appending the backward
        // chain.
        List<Point> hull = new ArrayList<Point>();
        for (int i = 0; i < forwardSize; i++) {
            hull.add(forward[i]);
        }
        for (int i = 1; i < backwardSize - 1; i++) {
            hull.add(backward[i]);
        }
        return hull;
    }

    private static boolean isCounterClockwise(Point a, Point b, Point c) {
        // Cross product of b−a and c−a. For a(0,0), b(1,0), c(1,1) it is 1·1 − 0·1 = 1, so the
        // turn counts as counterclockwise.
        return (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x) > 0;
    }

    static final class PointXComparator implements Comparator<Object> {
        @Override
        public final int compare(Object o1, Object o2) {
            Point p1 = (Point) o1;
            Point p2 = (Point) o2;
            return p1.x - p2.x;
        }
    }
}
