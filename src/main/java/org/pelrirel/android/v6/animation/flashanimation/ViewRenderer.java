/*
 * A renderer that, on each update, locks the weakly held FlashView's canvas, draws one frame and
 * posts it; once the view has been collected, updates do nothing.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Canvas;

import java.lang.ref.WeakReference;

public final class ViewRenderer extends AnimationThread {

  private WeakReference<FlashView> viewRef;

  public ViewRenderer(FlashView flashView) {
    this.viewRef = new WeakReference<>(flashView);
  }

  @Override
  protected void update() {
    FlashView view = viewRef != null ? viewRef.get() : null;
    if (view != null) {
      Canvas canvas = null;
      try {
        canvas = view.lockCanvas();
        if (canvas != null) {
          view.drawFrame(canvas);
        }
      } finally {
        if (canvas != null) {
          view.unlockCanvasAndPost(canvas);
        }
      }
    }
  }
}
