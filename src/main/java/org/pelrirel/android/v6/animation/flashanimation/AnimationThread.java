/*
 * Base frame loop for a subclass's update. run keeps looping while running is true: it calls
 * update about every 16 ms while not paused, and while paused it waits frameDelay ms between
 * checks. setRunning(true) must come before the thread starts, or run returns at once.
 */
package org.pelrirel.android.v6.animation.flashanimation;

public abstract class AnimationThread implements Runnable {

	protected volatile boolean running = false;

	protected volatile boolean paused = false;

	protected int frameDelay = 16; // default fps 60

	public final void setRunning(boolean value) {
		synchronized (this) {
			synchronized (this) {
				running = value;
				if (!running) {
					// if running is false paused should be true
					paused = true;
				} else {
					paused = false;
				}
			}
		}
	}

	@Override
	public void run() {
		while (running) {
			while (!paused) {

				long frameStart = System.currentTimeMillis();

				update();
				// Sleeps whatever is left of a 16 ms budget; an update that takes 20 ms is still
				// followed by a 5 ms sleep.
				long frameTime = 16 - (System.currentTimeMillis() - frameStart);
				try {
					if (frameTime > 0) {
						Thread.sleep(frameTime);
					} else {
						Thread.sleep(5);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			try {
				Thread.sleep(frameDelay);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public final void pause() {
		paused = true;
	}

	public final void resume() {
		paused = false;
	}

	public final void setFrameDelay(int delay) {
		frameDelay = delay;
	}

	public final boolean isRunning() {
		return running;
	}

	protected abstract void update();
}
