/*
 * Plays the same timeline-driven frame animation inside a TextureView, drawing on a background
 * renderer rather than the UI thread. The constructor sizes the view to the display, maps and
 * preloads each frame's bitmap, computes scale and offsets in applyScaling, and installs a surface
 * listener. When the surface becomes available, a SurfaceDrawTask is submitted to the shared
 * executor. update and ViewRenderer lock the texture canvas, run drawFrame to clear it, advance
 * the timeline and paint every frame, then post the canvas. Most playback setters pass their value
 * straight to the timeline, so it applies to the next drawn frame.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;

public final class FlashView extends TextureView implements UpdateListener, FlaPlayer {

  /**
   * Starts as a ViewRenderer and is replaced by a SurfaceDrawTask when the surface appears or play
   * finds it not running; the surface listener and play both read and replace it.
   */
  private AnimationThread renderer;
  private ArrayList<AnimationNode> frames;
  private Paint paint;
  private AnimationNode timeline;
  private int loopStartFrame;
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

  public FlashView(ArrayList<AnimationNode> frames, AnimationNode timeline, float stageWidth, float stageHeight, float x,
                   float y, float viewWidth, float viewHeight, int scalingMode, boolean loop, int repeatCount,
                   int frameRate, Map<String, String> elementNameMap, boolean disableAntiAliasing) {
    super(PelriRelV6App.getInstance());
    // The layout size is the full display in pixels, fixed at construction.
    setLayoutParams(new ViewGroup.LayoutParams(PelriRelV6App.getInstance().getResources().getDisplayMetrics()
        .widthPixels, PelriRelV6App.getInstance().getResources().getDisplayMetrics().heightPixels));
    this.frames = frames;
    this.timeline = timeline;
    this.clipEnabled = false;
    this.paint = new Paint();
    if (!disableAntiAliasing) {
      final boolean antiAlias = true;
      paint.setAntiAlias(antiAlias);
      final boolean filterBitmap = true;
      paint.setFilterBitmap(filterBitmap);
      final boolean dither = false;
      paint.setDither(dither);
    }
    this.elementNameMap = elementNameMap;
    renderer = new ViewRenderer(this);
    TextureView.SurfaceTextureListener listener = new TextureView.SurfaceTextureListener() {
      @Override
      public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A renderer that is still running is only resumed; otherwise a fresh SurfaceDrawTask
        // starts, so a surface recreated after being destroyed gets a new renderer.
        if (renderer != null && renderer.isRunning()) {
          renderer.resume();
          renderer.setRunning(true);
        } else {
          renderer = new SurfaceDrawTask(FlashView.this);
          renderer.setRunning(true);
          renderer.resume();
          AnimationExecutors.getExecutor().execute(renderer);
        }
      }

      @Override
      public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // do nothing
      }

      @Override
      public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself; the renderer is
        // stopped first so it no longer draws to it.
        renderer.setRunning(false);
        return true;
      }

      @Override
      public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // do nothing
      }
    };
    setSurfaceTextureListener(listener);
    mapElementNames();
    this.x = x;
    this.y = y;
    applyScaling(stageWidth, stageHeight, viewWidth, viewHeight, scalingMode);
    this.shouldLoop = loop;
    this.repeatCount = repeatCount;
    this.frameRate = frameRate;
    this.timeline.setLoop(shouldLoop);
    this.timeline.setRepeatCount(repeatCount);
    this.timeline.setFrameRate(frameRate);
    // Together with the CLEAR in drawFrame, this lets areas not covered by a frame bitmap show
    // what lies behind the view.
    setBackgroundColor(Color.TRANSPARENT);
    setOpaque(false);
  }

  /**
   * Zero view sizes fall back to the stage size and give scale 1; the stored view size then keeps
   * that fallback for later calls.
   */
  private void applyScaling(float stageWidth, float stageHeight, float viewWidth, float viewHeight, int mode) {
    this.stageWidth = stageWidth;
    this.stageHeight = stageHeight;
    this.viewWidth = viewWidth;
    this.viewHeight = viewHeight;
    this.scalingMode = mode;

    float newOffsetX = 0.0f;
    float newOffsetY = 0.0f;

    if (viewWidth == 0.0F || viewHeight == 0.0F) {
      // no target size given: use the stage size
      this.viewWidth = this.stageWidth;
      this.viewHeight = this.stageHeight;
    }

    switch (scalingMode) {
      // 1-3: fit the width, aligned top / center / bottom
      case 1:
        scaleX = this.viewWidth / this.stageWidth;
        scaleY = scaleX;
        break;

      case 2:
        scaleX = this.viewWidth / this.stageWidth;
        scaleY = scaleX;
        // Stage 200x100 in view 400x400 gives scale 2 and offsetY (200 - 400) * 0.5 = -100, so
        // drawFrame translates down by 100 to center.
        newOffsetY = (this.stageHeight * scaleY - this.viewHeight) * 0.5f;
        break;

      case 3:
        scaleX = this.viewWidth / this.stageWidth;
        scaleY = scaleX;
        // The same sizes give -200, which places the content against the bottom edge.
        newOffsetY = this.stageHeight * scaleY - this.viewHeight;
        break;

      // 4-6: fit the height, aligned left / center / right
      case 4:
        scaleY = this.viewHeight / this.stageHeight;
        scaleX = scaleY;
        break;

      case 5:
        scaleY = this.viewHeight / this.stageHeight;
        scaleX = scaleY;
        // Stage 200x100 in view 300x200 gives scale 2 and offsetX (400 - 300) * 0.5 = 50, shifting
        // content left by 50 to center it.
        newOffsetX = (this.stageWidth * scaleX - this.viewWidth) * 0.5f;
        break;

      case 6:
        scaleY = this.viewHeight / this.stageHeight;
        scaleX = scaleY;
        newOffsetX = this.stageWidth * scaleX - this.viewWidth;
        break;

      default:
        // stretch to fill the view
        scaleX = this.viewWidth / this.stageWidth;
        // The axes scale on their own; stage 200x100 in view 400x300 gives 2 and 3.
        scaleY = this.viewHeight / this.stageHeight;
        break;
    }

    offsetX = newOffsetX;
    offsetY = newOffsetY;
  }

  /**
   * Recomputes from the stored sizes, which after a zero-size fallback are the stage size.
   */
  public void setCurrentScalingMode(int mode) {
    applyScaling(stageWidth, stageHeight, viewWidth, viewHeight, mode);
  }

  public void setFrameRate(int rate) {
    frameRate = rate;
    timeline.setFrameRate(frameRate);
  }

  public void setShouldLoop(boolean loop) {
    shouldLoop = loop;
    timeline.setLoop(shouldLoop);
  }

  public void setRepeatCount(int count) {
    repeatCount = count - 1;
    timeline.setRepeatCount(count);
  }

  public void setLoopStartFrame(int startFrame) {
    loopStartFrame = startFrame;
    timeline.setLoopStartFrame(loopStartFrame);
  }

  @Override
  public void pause() {
    if (renderer != null) {
      renderer.setRunning(false);
    }
  }

  @Override
  public void stop() {
    if (renderer != null) {
      renderer.setRunning(false);
    }
  }

  public void setPauseSleepTime(int time) {
    // Only the current renderer receives this delay; a renderer created later by play or by a new
    // surface does not.
    if (renderer != null) {
      renderer.setFrameDelay(time);
    }
  }

  @Override
  public void play() {
    timeline.rewind();
    // After the rewind, a running renderer is just resumed; otherwise a new SurfaceDrawTask is
    // started on the shared executor.
    if (renderer != null && renderer.isRunning()) {
      renderer.resume();
      renderer.setRunning(true);
    } else {
      renderer = new SurfaceDrawTask(this);
      renderer.setRunning(true);
      renderer.resume();
      AnimationExecutors.getExecutor().execute(renderer);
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

  public void drawFrame(Canvas canvas) {
    // Clearing first removes the previous frame's pixels, because frame bitmaps may be partly
    // transparent.
    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    if (timeline.isFinished()) {
      // Once the timeline has finished, the renderer is paused and nothing is painted, which
      // leaves the cleared canvas.
      renderer.pause();
      if (listener != null) {
        listener.onPlaybackPaused();
      }
    } else {
      if (timeline.advance(false)) {
        if (listener != null) {
          listener.onPlaybackResumed();
        }
      }
      // Points are scaled into view space and then shifted by (x, y) minus the alignment offset.
      canvas.translate(x - offsetX, y - offsetY);
      canvas.scale(scaleX, scaleY);
      if (clipEnabled) {
        canvas.clipRect(0, 0, stageWidth, stageHeight);
      }
      for (AnimationNode frame : frames) {
        Bitmap image = FLAImageLoader.loadBitmap(frame.timeline.elementName);
        paint.setAlpha((int) (255 * frame.getAlpha()));
        // The save and restore around each frame keep one frame's transform from carrying over
        // into the next.
        canvas.save();
        canvas.concat(frame.getTransform());
        canvas.drawBitmap(image, 0, 0, paint);
        canvas.restore();
      }
    }
  }

  public void setOnFlaViewListener(FlaEventListener listener) {
    this.listener = listener;
  }

  @Override
  public void update() {
    // Synchronized on the view so overlapping update calls never hold the canvas at once; finally
    // posts the canvas even if drawFrame throws.
    synchronized (this) {
      Canvas canvas = null;
      try {
        canvas = lockCanvas();
        if (canvas != null) {
          drawFrame(canvas);
        }
      } finally {
        if (canvas != null) {
          unlockCanvasAndPost(canvas);
        }
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // intercept
    return true;
  }
}
