/*
 * Maps castle numbers 1 to 9 to localized names and holds one coordinate for each castle position
 * on a three-by-three layout. Numbers run row by row from north-west to south-east, in the same
 * order as the points below.
 */
package org.pelrirel.android.v6.mvc.view.map.possessions;

import android.graphics.Point;

import org.pelrirel.android.v6.PelriRelV6App;
import org.kingdomsonline.android.cafebazaar.R;

public final class CastleConstants {
    /**
     * Any number outside 1 to 9 returns an empty string.
     */
    public static String getCastleName(int n){
        switch (n){
            case 1:
                return getString(R.string.castles_north_western_castle);
            case 2:
                return getString(R.string.castles_northern_castle);
            case 3:
                return getString(R.string.castles_north_eastern_castle);
            case 4:
                return getString(R.string.castles_western_castle);
            case 5:
                return getString(R.string.castles_central_castle);
            case 6:
                return getString(R.string.castles_eastern_castle);
            case 7:
                return getString(R.string.castles_south_western_castle);
            case 8:
                return getString(R.string.castles_southern_castle);
            case 9:
                return getString(R.string.castles_south_eastern_castle);
        }
        return "";
    }

    /**
     * Columns sit at x 334, 1000 and 1666, which are 666 apart. Rows sit at y 666, 0 and -666,
     * with north as the positive row.
     */
    public static final Point NORTH = new Point(1000, 666);
    public static final Point NORTH_WEST = new Point(334, 666);
    public static final Point NORTH_EAST = new Point(1666, 666);
    public static final Point WEST = new Point(334, 0);
    public static final Point CENTER = new Point(1000, 0);
    public static final Point EAST = new Point(1666, 0);
    public static final Point SOUTH_WEST = new Point(334, -666);
    public static final Point SOUTH_EAST = new Point(1666, -666);
    public static final Point SOUTH = new Point(1000, -666);

    /**
     * Reads resources through the application singleton, so no Context is needed.
     * PelriRelV6App.getInstance() must already return the running app.
     */
    private static String getString(int resId) {
        return PelriRelV6App.getInstance().getResources().getString(resId);
    }
}
