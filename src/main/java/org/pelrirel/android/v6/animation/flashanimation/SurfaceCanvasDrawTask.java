package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Canvas;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;

/**
 * Task held weakly by its SurfaceView. Each tick locks the surface canvas, draws the view into it
 * and requests a redraw.
 */
public final class SurfaceCanvasDrawTask extends AnimationThread
{
    private WeakReference<SurfaceView> viewRef;

    public SurfaceCanvasDrawTask(SurfaceView owner)
    {
        this.viewRef = new WeakReference<SurfaceView>(owner);
    }
    
	@Override
	protected final void update() {
		SurfaceView view = this.viewRef != null ? this.viewRef.get() : null;
		if (view != null) {

			Canvas canvas = null;
			try {
				canvas = view.getHolder().lockCanvas();				
				if (canvas != null) {
					view.draw(canvas);
					view.postInvalidate();
				} else {
					// A null canvas means the surface is not ready or is destroyed. The task marks
					// itself paused and not running.
					this.paused = true;
					this.running = false;
				}

			} finally {
				// Every locked canvas must be unlocked and posted back, even if postInvalidate
				// throws.
				if (canvas != null) {
					view.getHolder().unlockCanvasAndPost(canvas);
				}
			}
		}
	}
}
