/*
 * Converts between isometric tile coordinates and screen pixels, with optional zoom and a
 * quarter-tile shift on odd layers.
 */
package org.pelrirel.android.v6.util;

import android.graphics.Point;
import android.graphics.PointF;

public final class IsoMath {
	public static PointF isoToScreen(int x, int y, int dx, int dy, int tileW,
			int tileH, int zIndex) {
		return isoToScreenScaled(x, y, dx, dy, tileW, tileH, zIndex, 1.0f);
	}

	public static PointF isoToScreenScaled(int x, int y, int dx, int dy,
			int tileW, int tileH, int zIndex, float zoom) {
		PointF res = new PointF();

		// Example: x=1, y=0, zero offsets, a 64x32 tile and zoom 1 give (32,16); an odd zIndex
		// moves this to (16,24).
		res.x = (dx / 4f + (float) (x + y) * (float) tileW / 2f) * zoom;
		res.y = (dy / 4f - (float) (y - x) * (float) tileH / 2f) * zoom;

		// The quarter-tile shift for odd layers is scaled by zoom as well.
		if (zIndex % 2 != 0) {
			res.x -= (float) tileW / 4f * zoom;
			res.y += (float) tileH / 4f * zoom;
		}

		return res;
	}

	public static Point screenToIso(float mx, float my, int tileW, int tileH) {
		Point ij = new Point();

		// tileW / 2 uses integer division. The screen point (32,16) with a 64x32 tile maps back to
		// (1,0).
		ij.x = (int) Math.floor(((my * 2f + mx) - tileW / 2)
				/ (float) tileH);
		ij.y = (int) Math.floor((mx - my * 2f) / (float) tileH);

		return ij;
	}
}
