/*
 * Adds building state to a map tile: type id, lock and animation flags, level text and badge
 * offsets. Tiles compare by the y of the first outline vertex, truncated to int, and a null tile
 * orders first.
 */
package org.pelrirel.android.v6.custom.view.village;

import org.pelrirel.android.v6.custom.view.isometricMap.MapTile;

public final class VillageBuilding extends MapTile<Integer>
		implements Comparable {

	int type;
	boolean locked;
	String levelText;
	int badgeOffsetX;
	int badgeOffsetY;
	boolean animating;

	@Override
	public final int compareTo(Object other) {
		VillageBuilding otherTile = (VillageBuilding) other;
		if (otherTile == null) {
			return 1;
		}
		float y1 = vertexYs[0];
		float y2 = otherTile.vertexYs[0];
		return (int) (y1 - y2);
	}
}
