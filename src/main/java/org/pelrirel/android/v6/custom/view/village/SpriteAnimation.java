/*
 * Steps through a horizontal sprite sheet by elapsed time. onTick adds each interval to a counter,
 * and at 100 ms or more it advances one frame, wraps at frameCount and zeroes the counter. A
 * single 250 ms tick therefore advances one frame.
 */
package org.pelrirel.android.v6.custom.view.village;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.pelrirel.android.v6.custom.view.isometricMap.FrameTicker;

public final class SpriteAnimation extends FrameTicker {
	Bitmap spriteSheet;
	int frameCount;
	int frameIndex;
	int x;
	int y;
	int frameWidth;
	int frameHeight;
	Rect sourceRect;
	Rect destRect;

	private int interval = 100;

	private int elapsed = 0;

	public SpriteAnimation() {
	}

	@Override
	public final void onTick(long elapsedSinceLastTick) {
		elapsed += elapsedSinceLastTick;
		if (elapsed >= interval) {
			++this.frameIndex;
			if (this.frameIndex == this.frameCount) {
				this.frameIndex = 0;
			}
			elapsed = 0;
		}
	}

}
