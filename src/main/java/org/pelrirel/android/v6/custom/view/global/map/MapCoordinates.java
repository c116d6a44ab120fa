/*
 * Maps a screen pixel to an isometric map block and records where the pixel lies inside that
 * block's tile. TilePosition converts the point with IsoMath, converts the block back to get the
 * tile's top-centre on screen, and sorts the point into quadrants around it. BlockIdsTask uses the
 * quadrants to decide which neighbouring block to step to.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.util.IsoMath;

public final class MapCoordinates {

    public static final class TilePosition {
        public TilePosition(int x, int y) {
            Point p = IsoMath.screenToIso(
                    x, y, IsometricGlobalMapView.MAP_PIXEL_WIDTH,
                    IsometricGlobalMapView.TILE_PIXEL_WIDTH);
            // The +50 added here is taken off again before isoToScreen, so both offsets must
            // change together.
            block = new IsometricBlock(p.x, p.y + 50);
            IsometricBlock b = block;
            Set<Integer> set = new HashSet<>();
            PointF origin = IsoMath.isoToScreen(
                    b.x, b.y - 50,
                    IsometricGlobalMapView.MAP_PIXEL_WIDTH,
                    IsometricGlobalMapView.MAP_PIXEL_HEIGHT,
                    IsometricGlobalMapView.TILE_PIXEL_WIDTH,
                    IsometricGlobalMapView.TILE_PIXEL_HEIGHT,
                    100);
            Point localOrigin = new Point((int) origin.x, (int) origin.y);
            // halfW is the tile's horizontal centre and halfH its top edge; the quadrants are
            // measured from this point.
            int halfW = localOrigin.x + IsometricGlobalMapView.TILE_PIXEL_WIDTH / 2;
            int halfH = localOrigin.y;
            // Quadrants of the tile the point falls into, relative to the tile's top centre
            boolean q1 = x >= halfW && y <= halfH;
            if (q1) {
                set.add(1);
            }

            // Each test uses <= or >=, so a point on a dividing line belongs to more than one
            // quadrant; the exact top-centre belongs to all four.
            boolean q2 = x <= halfW && y <= halfH;
            if (q2) {
                set.add(2);
            }

            boolean q3 = x <= halfW && y >= halfH;
            if (q3) {
                set.add(3);
            }

            boolean q4 = x >= halfW && y >= halfH;
            if (q4) {
                set.add(4);
            }

            directions = set;
        }

        IsometricBlock block;
        private Set<Integer> directions;

        public boolean inQuadrant1() {
            return directions.contains(1);
        }

        public boolean inQuadrant2() {
            return directions.contains(2);
        }

        public boolean inQuadrant3() {
            return directions.contains(3);
        }
    }
}
