/*
 * Plays a timeline-driven frame animation as an Android Drawable. The constructor renames each
 * frame's element through the optional map, preloads its bitmap, and works out scale and offset
 * from the stage and view sizes for the chosen scaling mode. A FrameTicker calls update about
 * every 16 ms, and update invalidates the drawable. The host then calls draw, which advances the
 * timeline and paints each frame's bitmap with its own transform and alpha. draw paints nothing
 * while no ticker exists, so start or play must run first.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Map;

public final class FlaDrawable extends Drawable implements UpdateListener, FlaPlayer {

	private FrameTicker ticker;
	private int sleepTime;

	private ArrayList<AnimationNode> frames;
	private Paint paint;
	/**
	 * Shared playback state: draw checks whether it has finished and advances it, while start,
	 * play and initSleepTime reposition it.
	 */
	private AnimationNode timeline;
	private float scaleX;
	private float scaleY;
	private float offsetX;
	private float offsetY;
	private float stageWidth;
	private float stageHeight;
	private float viewWidth;
	private float viewHeight;
	private float x;
	private float y;
	private int scalingMode;
	private int frameRate;
	private boolean shouldLoop;
	private int repeatCount;
	private FlaEventListener listener;
	private Map<String, String> elementNameMap;
	private boolean clipEnabled;
	/**
	 * Set once the finished timeline has paused the ticker, so that pause and its listener
	 * callback happen once rather than on every later draw; it is cleared while the timeline is
	 * still running.
	 */
	private boolean pauseNotified;

	public FlaDrawable(ArrayList<AnimationNode> frames, AnimationNode timeline, float stageWidth, float stageHeight,
			float x, float y, float viewWidth, float viewHeight, int scalingMode, boolean loop, int repeatCount,
			int frameRate, Map<String, String> elementNameMap, boolean disableAntiAliasing) {
		this.frames = frames;
		this.timeline = timeline;
		this.clipEnabled = false;
		this.paint = new Paint();
		if (!disableAntiAliasing) {
			final boolean antiAlias =true;
			paint.setAntiAlias(antiAlias);
			final boolean filterBitmap = true;
			paint.setFilterBitmap(filterBitmap);
		}
		final boolean dither = false;
		paint.setDither(dither);
		this.elementNameMap = elementNameMap;
		// Runs before any drawing so that frames carry the mapped element names that draw looks
		// up, and their bitmaps are loaded ahead of the first frame.
		mapElementNames();
		this.x = x;
		this.y = y;
		this.stageWidth = stageWidth;
		this.stageHeight = stageHeight;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.scalingMode = scalingMode;
		float newOffsetX = 0.0f;
		float newOffsetY = 0.0f;

		// A zero in either dimension replaces both with the stage size, which gives a scale of 1
		// in every mode.
		if ((viewWidth == 0.0f) || (viewHeight == 0.0f)) {
			// no target size given: use the stage size
			this.viewWidth = this.stageWidth;
			this.viewHeight = this.stageHeight;
		}

		switch (this.scalingMode) {
			// 1-3: fit the width, aligned top / center / bottom
			case 1:
				scaleX = this.viewWidth / this.stageWidth;
				scaleY = scaleX;
				break;

			case 2:
				scaleX = this.viewWidth / this.stageWidth;
				scaleY = scaleX;
				// Stage 400x300 in view 800x800 gives scale 2 and offsetY (600 - 800) * 0.5 =
				// -100, so draw translates down by 100 to center the content.
				newOffsetY = (this.stageHeight * scaleY - this.viewHeight) * 0.5f;
				break;

			case 3:
				scaleX = this.viewWidth / this.stageWidth;
				scaleY = scaleX;
				// The same sizes give offsetY -200, which places the content against the bottom
				// edge.
				newOffsetY = (this.stageHeight * scaleY) - this.viewHeight;
				break;

			// 4-6: fit the height, aligned left / center / right
			case 4:
				scaleY = this.viewHeight / this.stageHeight;
				scaleX = scaleY;
				break;

			case 5:
				scaleY = this.viewHeight / this.stageHeight;
				scaleX = scaleY;
				// Stage 400x300 in view 600x600 gives scale 2 and offsetX (800 - 600) * 0.5 = 100,
				// so content shifts left by 100 to center the overflow.
				newOffsetX = (this.stageWidth * scaleX - this.viewWidth) * 0.5f;
				break;

			case 6:
				scaleY = this.viewHeight / this.stageHeight;
				scaleX = scaleY;
				newOffsetX = (this.stageWidth * scaleX) - this.viewWidth;
				break;

			default:
				// stretch to fill the view
				scaleX = this.viewWidth / this.stageWidth;
				// Each axis scales on its own, so the aspect ratio is not kept; stage 400x300 in
				// view 800x900 gives 2 and 3.
				scaleY = this.viewHeight / this.stageHeight;
				break;
		}

		offsetX = newOffsetX;
		offsetY = newOffsetY;

		this.shouldLoop = loop;
		this.repeatCount = repeatCount;
		this.frameRate = frameRate;
		this.timeline.setLoop(shouldLoop);
		this.timeline.setRepeatCount(repeatCount);
		this.timeline.setFrameRate(frameRate);
	}

	public void initSleepTime() {
		final int sleepTime = 151;
		this.sleepTime = sleepTime;
		timeline.setLoopStartFrame(this.sleepTime);
	}

	public void start() {
		final int startFrame = 0;
		timeline.seek(startFrame);
		// A ticker is created and posted only when none exists; otherwise start just seeks to
		// frame 0 and resumes the existing one.
		if (ticker == null) {
			ticker = new FrameTicker(this);
			ticker.setRunning(true);
			ticker.post(ticker);
		}
		ticker.resume();
	}

	@Override
	public void pause() {
		if (ticker != null) {
			ticker.setRunning(false);
		}
	}

	@Override
	public void stop() {
		if (ticker != null) {
			ticker.setRunning(false);
			// Removing queued callbacks and dropping the reference means draw paints nothing until
			// start or play creates a new ticker.
			ticker.removeCallbacks(ticker);
			ticker = null;
		}
	}

	@Override
	public void play() {
		timeline.rewind();
		// After pause the ticker reports not running, so play builds and posts a new one; the old
		// ticker's queued run then sees running false and stops reposting itself.
		if (ticker != null && ticker.isRunning()) {
			ticker.setRunning(true);
			ticker.resume();
		} else {
			ticker = new FrameTicker(this);
			ticker.setRunning(true);
			ticker.resume();
			ticker.post(ticker);
		}
	}

	private void mapElementNames() {
		for (AnimationNode frame : frames) {
			String id = frame.timeline.elementName;
			if (elementNameMap != null && elementNameMap.containsKey(id)) {
				id = elementNameMap.get(id);
				frame.timeline.elementName = id;
			}
			if (!FLAImageLoader.isCached(id)) {
				FLAImageLoader.loadBitmap(id);
			}
		}
	}

	@Override
	public void update() {
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
    if (timeline.isFinished()) {
			if (ticker != null && !pauseNotified) {
				pauseNotified = true;
				ticker.pause();
				if (listener != null) {
					listener.onPlaybackPaused();
				}
			}
		} else if (ticker != null) {
			pauseNotified = false;
			// The listener hears of a resume only when advance returns true.
			if (timeline.advance(false)) {
				if (listener != null){
					listener.onPlaybackResumed();
				}
			}
		}
		if (ticker != null) {
			int saved = canvas.save();
			// Translate then scale, so stage coordinates are scaled first and then placed at (x,
			// y) minus the alignment offset.
			canvas.translate(x - offsetX, y - offsetY);
			canvas.scale(scaleX, scaleY);
			if (clipEnabled) {
				canvas.clipRect(0, 0, stageWidth, stageHeight);
			}
			for (AnimationNode frame : frames) {
				Bitmap image = FLAImageLoader.loadBitmap(frame.timeline.elementName);
				// Frame alpha is scaled to the 0-255 range and truncated, so 0.5 gives 127.
				paint.setAlpha((int) (255 * frame.getAlpha()));
				// Each frame's transform is concatenated inside its own save, so transforms never
				// add up across frames.
				int frameSaved = canvas.save();
				canvas.concat(frame.getTransform());
				canvas.drawBitmap(image, 0, 0, paint);
				canvas.restoreToCount(frameSaved);
			}
			canvas.restoreToCount(saved);
		}
	}

	@Override
	public void setAlpha(int alpha) {
//		not supported
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
//		not supported
	}

	@Override
	public int getOpacity() {
		// Reported as translucent because frames are drawn with per-frame alpha and need not cover
		// the bounds.
		return PixelFormat.TRANSLUCENT;
	}

}
