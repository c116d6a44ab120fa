/*
 * Plays the same kind of animation as the surface variant, but for an ordinary View. A FrameTicker
 * posted to itself calls update on each tick, and update only invalidates the owner View. draw
 * takes whatever canvas it is given, advances the player one step and paints every element bitmap
 * with its transform and alpha. Scaling is computed once in the constructor by the same mode table
 * as the surface view. The owner View is held weakly; stop discards the ticker and clears that
 * reference, and play, restart or playFromFrame create a new ticker when none exists.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

public final class FLAViewPlayer implements UpdateListener, FlaPlayer {

	/**
	 * Null until play, restart or playFromFrame start it, and again after stop. draw skips
	 * painting while it is null.
	 */
	private FrameTicker renderThread;
	
	private Paint paint;
	/**
	 * Weak, so the player does not keep the View alive. Once the View is collected or the
	 * reference is cleared, update finds no View and does nothing.
	 */
	private WeakReference<View> viewRef;
	private ArrayList<AnimationNode> elements;
	public AnimationNode player;

	private boolean clipEnabled;
	private float baseWidth;
	private float baseHeight;
	private float targetWidth;
	private float targetHeight;
	private float offsetX;
	private float offsetY;
	private float translateX;
	private float translateY;
	private float scaleX;
	private float scaleY;

	private int scalingMode;
	private boolean shouldLoop;
	private int loopStartFrame;
	public int frameRate;
	private Map<String, String> elementNameMap;

	public FlaPlayer.FlaEventListener listener;
	public int pauseFrame;

	public FLAViewPlayer(ArrayList<AnimationNode> elements,
			AnimationNode player, float baseWidth, float baseHeight,
			float offsetX, float offsetY, float targetWidth,
			float targetHeight, int scalingMode, boolean shouldLoop,
			int loopStartFrame, int frameRate,
			Map<String, String> elementNameMap, View owner,
			boolean disableSmoother) {
		this.viewRef = new WeakReference<View>(owner);

		this.elements = elements;
		this.player = player;
		this.clipEnabled = false;

		this.paint = new Paint();
		
		// Dither is turned off whether or not smoothing is enabled.
		if (!disableSmoother) {
			this.paint.setAntiAlias(true);
			this.paint.setFilterBitmap(true);
		}
		
		this.paint.setDither(false);
		this.elementNameMap = elementNameMap;

		preloadImages();

		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.baseWidth = baseWidth;
		this.baseHeight = baseHeight;
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		this.scalingMode = scalingMode;

		float translateX = 0;
		float translateY = 0;

		// A zero target dimension falls back to the base size, so the default mode then gives
		// scale 1 on both axes.
		if (this.targetWidth == 0 || this.targetHeight == 0) {
			this.targetWidth = this.baseWidth;
			this.targetHeight = baseHeight;
		}

		// Modes 1 to 3 scale by width and modes 4 to 6 by height. Modes 2 and 5 centre the
		// overflow, and modes 3 and 6 align the far edge. Example: base 400x300, target 300x600,
		// mode 5 gives scale 2, width 800, and translateX (800 − 300) × 0.5 = 250.
		switch (this.scalingMode) {
			case 1 : {
				scaleX = this.targetWidth / this.baseWidth;
				scaleY = scaleX;
				break;
			}

			case 2 : {
				scaleX = this.targetWidth / this.baseWidth;
				scaleY = scaleX;
				float newHeight = baseHeight * scaleY;
				translateY = (newHeight - this.targetHeight) * 0.5f;

				break;
			}

			case 3 : {
				scaleX = this.targetWidth / this.baseWidth;
				scaleY = scaleX;
				float newHeight = baseHeight * scaleY;
				translateY = newHeight - this.targetHeight;
				break;
			}

			case 4 : {
				scaleX = this.targetHeight / baseHeight;
				scaleY = scaleX;
				break;
			}

			case 5 : {
				scaleX = this.targetHeight / baseHeight;
				scaleY = scaleX;
				float newWidth = this.baseWidth * scaleX;
				translateX = (newWidth - this.targetWidth) * 0.5f;
				break;
			}

			case 6 : {
				scaleX = this.targetHeight / baseHeight;
				scaleY = scaleX;
				float newWidth = this.baseWidth * scaleX;
				translateX = newWidth - this.targetWidth;
				break;
			}

			default : {
				scaleX = this.targetWidth / this.baseWidth;
				scaleY = this.targetHeight / baseHeight;
				break;
			}
		}

		this.translateX = translateX;
		this.translateY = translateY;

		this.shouldLoop = shouldLoop;
		this.loopStartFrame = loopStartFrame;
		this.frameRate = frameRate;

		player.setLoop(shouldLoop);
		// The loopStartFrame argument is what the player receives as its repeat count.
		player.setRepeatCount(this.loopStartFrame);
		player.setFrameRate(this.frameRate);
	}

	/**
	 * Creates a ticker, marks it running and schedules it by posting it to itself.
	 */
	private void startRenderThread() {
		renderThread = new FrameTicker(this);
		renderThread.setRunning(true);
		renderThread.post(renderThread);
	}
	
	public final void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
		player.setFrameRate(frameRate);
	}

	public final void stopLooping() {
		shouldLoop = false;
		player.setLoop(false);
	}

	/**
	 * Moves the player to startFrame without rewinding, creates the ticker if there is none, then
	 * resumes it.
	 */
	public final void playFromFrame(int startFrame) {
		player.seek(startFrame);

		if (renderThread == null) {
			startRenderThread();
		}
		
		renderThread.resume();
	}

	/**
	 * Unlike play, this resumes an existing ticker whether or not it reports running, and posts no
	 * new one.
	 */
	public final void restart() {
		player.rewind();

		if (renderThread == null) {
			startRenderThread();
		}
		
		renderThread.resume();
	}

	/**
	 * Pauses the ticker but leaves its running flag set, whereas pause clears that flag. play
	 * treats a ticker that is not running as one to replace.
	 */
	public final void pausePlayback() {
		if (renderThread != null) {
			renderThread.pause();
		}
	}

	@Override
	public final void pause() {
		if (renderThread != null) {
			renderThread.setRunning(false);
		}
	}

	/**
	 * Removes the ticker's pending callbacks and drops it, then clears the View reference. After
	 * this, draw returns without painting until a new ticker exists.
	 */
	@Override
	public final void stop() {

		if (renderThread != null) {
			renderThread.setRunning(false);
			renderThread.removeCallbacks(renderThread);
			renderThread = null;
		}
		
		if (this.viewRef != null) {
			this.viewRef.clear();
		}
	}

	@Override
	public final void play() {
		player.rewind();
		
		if (renderThread != null && renderThread.isRunning()) {
			renderThread.setRunning(true);
			renderThread.resume();
		} else {
			renderThread = new FrameTicker(this);
			renderThread.setRunning(true);
			renderThread.resume();
			renderThread.post(renderThread);
		}
	}

	private void preloadImages() {
		for (AnimationNode e : elements) {
			String resName = e.timeline.elementName;

			if (elementNameMap != null) {
				if (elementNameMap.containsKey(resName)) {
					resName = elementNameMap.get(resName);
					e.timeline.elementName = resName;
				}
			}

			if (!FLAImageLoader.isCached(resName)) {
				FLAImageLoader.loadBitmap(resName);
			}
		}
	}

	/**
	 * Saves the canvas state first and restores to that count at the end, so the translate, scale
	 * and clip do not leak into the rest of the caller's drawing.
	 */
	public final void draw(Canvas canvas) {

		// When playback has finished, the listener is told only if a ticker exists to pause.
		if (player.isFinished()) {
			if (renderThread != null) {
				renderThread.pause();
				if (listener != null) {
					listener.onPlaybackPaused();
				}
			}

			return;
		}

		// Without a ticker, playback has not started, so nothing is advanced or drawn.
		if (renderThread == null) {
			return;
		}

		boolean forward = player.advance(false);
		if (forward) {
			if (listener != null) {
				listener.onPlaybackResumed();
			}
		}

		final int save = canvas.save();
		// Example: offsetX 10, translateX 250 and scale 2 put base x 0 at canvas x −240.
		canvas.translate(offsetX - translateX, offsetY - translateY);
		canvas.scale(scaleX, scaleY);
		if (clipEnabled) {
			canvas.clipRect(0, 0, baseWidth, baseHeight);
		}

		for (AnimationNode e : elements) {
			Bitmap bmp = FLAImageLoader.loadBitmap(e.timeline.elementName);
			int alpha = (int) (e.getAlpha() * 255);
			paint.setAlpha(alpha);
			final int saveCount = canvas.save();
			canvas.concat(e.getTransform());
			canvas.drawBitmap(bmp, 0f, 0f, paint);
			canvas.restoreToCount(saveCount);
		}

		canvas.restoreToCount(save);
	}

	/**
	 * Only sets the player's end frame and leaves the current position as it is.
	 */
	public final void seekToFrame(int frameId) {
		this.player.setEndFrame(frameId);
	}

	/**
	 * Only requests a redraw of the owner View; nothing is drawn here.
	 */
	@Override
	public final void update() {
		if (this.viewRef != null) {
			View view = this.viewRef.get();
			if (view != null) {
				view.invalidate();
			}
		} else {
			this.stop();
		}
	}
}
