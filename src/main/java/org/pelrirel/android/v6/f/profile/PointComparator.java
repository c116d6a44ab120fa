package org.pelrirel.android.v6.f.profile;

import android.graphics.Point;

import java.util.Comparator;

/**
 * Orders screen sizes so the reward parsers can find the variant nearest the display.
 */
final class PointComparator implements Comparator<Point> {
    final MyProfileTabParser parser;

    PointComparator(MyProfileTabParser parser) {
        this.parser = parser;
    }

    @Override
    public int compare(Point point1, Point point2) {
        // Sizes are ordered by width, then by height, and the result is their difference, which
        // the reward parsers take as the distance. Example: 720x1280 against 800x1280 gives
        // 720 - 800 = -80; 720x1280 against 720x1184 gives 1280 - 1184 = 96.
        if (point1.x != point2.x) {
            return point1.x - point2.x;
        }
        return point1.y - point2.y;
    }
}
