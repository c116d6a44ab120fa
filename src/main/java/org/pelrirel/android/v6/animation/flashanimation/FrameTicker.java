/*
 * A Handler-based loop that calls its target's update about every 16 ms on the Looper of the
 * thread that created it. Each run reposts itself while running is true and the weakly held target
 * is still alive. Clearing running or losing the target ends the loop.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.os.Handler;

import java.lang.ref.WeakReference;

public final class FrameTicker extends Handler implements Runnable {

  protected boolean running = false;
  protected boolean paused = false;
  protected int frameDelay = 16;
  private WeakReference<UpdateListener> targetRef;

  public FrameTicker(UpdateListener target) {
    super();
    this.targetRef = new WeakReference<>(target);
  }

  public void setRunning(boolean run) {
    running = run;
    if (run == false) {
      paused = true;
    } else {
      paused = false;
    }
  }

  @Override
  public void run() {
    long delta;
    UpdateListener target = targetRef != null ? targetRef.get() : null;
    if (running && target != null) {
      if (!paused) {
        delta = System.currentTimeMillis();
        target.update();
        long targetFrameRate = 16;
        long frameOffset = 0;
        // The time update took is subtracted from the 16 ms budget: a 6 ms update waits 10 ms, and
        // an update of 16 ms or more waits a fixed 10 ms.
        delta = targetFrameRate - (System.currentTimeMillis() - delta);
        if (delta > frameOffset) {
          postDelayed(this, delta);
        } else {
          final long limit = 10L;
          postDelayed(this, limit);
        }
      } else {
        // While paused it keeps polling every frameDelay ms without calling update, so resume
        // takes effect without reposting.
        postDelayed(this, frameDelay);
      }
    }
  }

  public void pause() {
    paused = true;
  }

  public void resume() {
    paused = false;
  }

  public boolean isRunning() {
    return running;
  }
}
