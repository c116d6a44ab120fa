/*
 * Plays an animation on a transparent SurfaceView, drawn from a task on a shared executor. The
 * constructor resolves element names through the optional name map and preloads their bitmaps. It
 * also computes a scale and offset that fit the base size into the target size and pushes loop,
 * repeat and frame-rate settings into the player node. When the surface is created or play is
 * called, a running task is resumed; otherwise a new SurfaceDrawTask is submitted. Each tick of
 * that task calls update, which locks the surface canvas, clears it and runs draw. draw advances
 * the player one step and paints every element bitmap with its transform and alpha.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;

public final class FLASurfaceView extends SurfaceView implements UpdateListener, FlaPlayer {

	/**
	 * Painted in list order each frame, so later nodes draw over earlier ones.
	 */
	private ArrayList<AnimationNode> elements;
	/**
	 * Holds the playback state. It is advanced once per draw, before the elements are painted.
	 */
	private AnimationNode player;

	private boolean clipEnabled;
	private float baseWidth;
	private float baseHeight;
	private float targetWidth;
	private float targetHeight;
	private float viewX;
	private float viewY;
	/**
	 * The canvas is shifted by viewX − translateX, so these values are how far the scaled content
	 * overflows the target, shifted back out of view.
	 */
	private float translateX;
	private float translateY;
	private float scaleX;
	private float scaleY;

	private Paint paint;

	private int scalingMode;
	private boolean shouldLoop;
	private int loopStartFrame;
	private int frameRate;
	private Map<String, String> elementNameMap;

	private FlaEventListener listener;

	/**
	 * Created in the constructor but only submitted to the executor by surfaceCreated or play,
	 * which swap in a new SurfaceDrawTask when the current task is not running.
	 */
	private AnimationThread renderTask;

	private int repeatCount;

	public FLASurfaceView(ArrayList<AnimationNode> elements,
			AnimationNode player, float baseWidth, float baseHeight,
			float viewX, float viewY, float targetWidth,
			float targetHeight, int scalingMode, boolean shouldLoop,
			int repeatCount, int frameRate,
			Map<String, String> elementNameMap, boolean disableSmoother) {

		// Built on the application context and laid out at full display size, whatever its parent
		// would otherwise give it.
		super(PelriRelV6App.getInstance());
		setLayoutParams(new ViewGroup.LayoutParams(PelriRelV6App.getInstance()
				.getResources().getDisplayMetrics().widthPixels,
				PelriRelV6App.getInstance().getResources()
						.getDisplayMetrics().heightPixels));

		this.elements = elements;
		this.player = player;
		this.clipEnabled = false;

		this.paint = new Paint();
		// With disableSmoother, the paint keeps its default flags.
		if (!disableSmoother) {
			this.paint.setAntiAlias(true);
			this.paint.setFilterBitmap(true);
			this.paint.setDither(false);
		}

		this.elementNameMap = elementNameMap;

		this.renderTask = new SurfaceCanvasDrawTask(this);
		getHolder().addCallback(new SurfaceHolder.Callback() {

			@Override
			public final void surfaceDestroyed(SurfaceHolder holder) {
				// Stops the task once the surface is gone. The task object is kept, so
				// surfaceCreated can decide whether to resume it or replace it.
				renderTask.setRunning(false);
			}

			@Override
			public final void surfaceCreated(SurfaceHolder holder) {
				if (renderTask != null && renderTask.isRunning()) {
					renderTask.setRunning(true);
					renderTask.resume();
				} else {
					renderTask = new SurfaceDrawTask(FLASurfaceView.this);
					renderTask.setRunning(true);
					renderTask.resume();
					AnimationExecutors.getExecutor().execute(renderTask);
				}
			}

			@Override
			public final void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});

		// Must happen before any frame is drawn, because draw loads bitmaps by the timeline's
		// element name, which this step may rewrite.
		preloadImages();

		this.viewX = viewX;
		this.viewY = viewY;
		updateScaling(baseWidth, baseHeight, targetWidth, targetHeight,
				scalingMode);

		this.shouldLoop = shouldLoop;
		this.repeatCount = repeatCount;

		this.frameRate = frameRate;

		player.setLoop(this.shouldLoop);
		player.setRepeatCount(this.repeatCount);
		player.setFrameRate(this.frameRate);

		// A transparent background, on-top z-order and a transparent pixel format together let the
		// animation overlay whatever lies beneath it.
		this.setBackgroundColor(Color.TRANSPARENT);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
	}

	/**
	 * A zero target width or height falls back to the base size, giving scale 1. Modes 1 to 3
	 * scale uniformly by target width over base width: 2 centres any vertical overflow and 3
	 * aligns the bottom edges. Modes 4 to 6 do the same by height along x, with 5 centring and 6
	 * aligning right edges. Any other mode stretches each axis separately. Example: base 400x300,
	 * target 800x500, mode 2 gives scale 2, scaled height 600, and translateY (600 − 500) × 0.5 =
	 * 50.
	 */
	private void updateScaling(float width, float height, float width2,
			float height2, int scalingMode2) {
		this.baseWidth = width;
		this.baseHeight = height;
		this.targetWidth = width2;
		this.targetHeight = height2;
		this.scalingMode = scalingMode2;
		// Local offsets start at 0, so modes that set no offset leave both fields at 0.
		float translateX = 0;
		float translateY = 0;

		if (this.targetWidth == 0 || this.targetHeight == 0) {
			this.targetWidth = this.baseWidth;
			this.targetHeight = this.baseHeight;
		}

		switch (this.scalingMode) {
		case 1: {
			scaleX = this.targetWidth / this.baseWidth;
			scaleY = scaleX;
			break;
		}

		case 2: {
			scaleX = this.targetWidth / this.baseWidth;
			scaleY = scaleX;
			float newHeight = baseHeight * scaleY;
			translateY = (newHeight - this.targetHeight) * 0.5f;

			break;
		}

		case 3: {
			scaleX = this.targetWidth / this.baseWidth;
			scaleY = scaleX;
			float newHeight = baseHeight * scaleY;
			translateY = newHeight - this.targetHeight;
			break;
		}

		case 4: {
			scaleX = this.targetHeight / baseHeight;
			scaleY = scaleX;
			break;
		}

		case 5: {
			scaleX = this.targetHeight / baseHeight;
			scaleY = scaleX;
			float newWidth = this.baseWidth * scaleX;
			translateX = (newWidth - this.targetWidth) * 0.5f;
			break;
		}

		case 6: {
			scaleX = this.targetHeight / baseHeight;
			scaleY = scaleX;
			float newWidth = this.baseWidth * scaleX;
			translateX = newWidth - this.targetWidth;
			break;
		}

		default: {
			scaleX = this.targetWidth / this.baseWidth;
			scaleY = this.targetHeight / baseHeight;
			break;
		}
		}

		this.translateX = translateX;
		this.translateY = translateY;
	}

	/**
	 * Reuses the stored base and target sizes, so only the mode changes.
	 */
	public final void setCurrentScalingMode(int scalingMode) {
		updateScaling(this.baseWidth, this.baseHeight, this.targetWidth,
				this.targetHeight, scalingMode);
	}

	/**
	 * Each of these setters stores the value and forwards it to the player at once, since playback
	 * reads these settings from the player.
	 */
	public final void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
		player.setFrameRate(frameRate);
	}

	public final void setShouldLoop(boolean shouldLoop) {
		this.shouldLoop = shouldLoop;
		player.setLoop(shouldLoop);
	}

	public final void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
		player.setRepeatCount(repeatCount);
	}

	public final void setLoopStartFrame(int loopStartFrame) {
		this.loopStartFrame = loopStartFrame;
		player.setLoopStartFrame(this.loopStartFrame);
	}

	/**
	 * Only clears the running flag and keeps the player's position. The next play rewinds anyway.
	 */
	@Override
	public final void pause() {
		renderTask.setRunning(false);
	}

	@Override
	public final void stop() {

		if (renderTask != null) {
			renderTask.setRunning(false);
		}
	}

	public final void setPauseSleepTime(int sleepTime) {
		if (renderTask != null) {
			renderTask.setFrameDelay(sleepTime);
		}
	}

	/**
	 * Always rewinds first, so play restarts from the beginning. A task that still runs is
	 * resumed; otherwise a new SurfaceDrawTask is submitted to the shared executor.
	 */
	@Override
	public final void play() {
		player.rewind();

		if (renderTask != null && renderTask.isRunning()) {
			renderTask.setRunning(true);
			renderTask.resume();
		} else {
			renderTask = new SurfaceDrawTask(this);
			renderTask.setRunning(true);
			renderTask.resume();
			AnimationExecutors.getExecutor().execute(renderTask);
		}
	}

	/**
	 * Mapped names are written back into each node's timeline, so draw later loads the replacement
	 * image. Names already in the map cache are not loaded again.
	 */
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

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);

		// Once finished, the task is paused, the listener is notified and nothing is painted, so
		// the canvas cleared by update stays empty.
		if (player.isFinished()) {
			renderTask.pause();
			if (listener != null) {
				listener.onPlaybackPaused();
			}

			return;
		}

		// advance(false) moves the player one step. A true result is reported to the listener as
		// resumed playback.
		boolean forward = player.advance(false);
		if (forward) {
			if (listener != null) {
				listener.onPlaybackResumed();
			}
		}

		// Translating before scaling keeps the offset in screen pixels while element transforms
		// work in base units. Example: viewX 0, translateX 50, scale 2 puts base x 100 at screen x
		// −50 + 200 = 150.
		canvas.translate(viewX - translateX, viewY - translateY);
		canvas.scale(scaleX, scaleY);
		if (clipEnabled) {
			canvas.clipRect(0, 0, baseWidth, baseHeight);
		}

		for (AnimationNode e : elements) {
			Bitmap bmp = FLAImageLoader.loadBitmap(e.timeline.elementName);
			// Alpha from 0 to 1 maps to 0 to 255, and the cast truncates, so 0.5 gives 127.
			int alpha = (int) (e.getAlpha() * 255);
			paint.setAlpha(alpha);
			// Saving and restoring around each element keeps one element's transform from piling
			// onto the next.
			canvas.save();
			canvas.concat(e.getTransform());
			canvas.drawBitmap(bmp, 0f, 0f, paint);
			canvas.restore();
		}
	}

	public final void setOnFlaViewListener(FlaEventListener listener) {
		this.listener = listener;
	}

	/**
	 * The lock also probes whether the surface is usable. The locked canvas is cleared, drawn
	 * through draw and then posted back.
	 */
	@Override
	public final void update() {
		Canvas canvas = null;
		try {
			canvas = getHolder().lockCanvas();
			if (canvas != null) {
				// CLEAR wipes the previous frame to full transparency, so old pixels do not show
				// through the transparent surface.
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				draw(canvas);
			} else {
				// A null canvas means the surface is not usable, so the task is stopped instead of
				// drawing.
				if (renderTask != null) {
					renderTask.setRunning(false);
				}
			}

		} finally {
			// Every locked canvas must be posted back, even if drawing throws.
			if (canvas != null) {
				getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}
}
