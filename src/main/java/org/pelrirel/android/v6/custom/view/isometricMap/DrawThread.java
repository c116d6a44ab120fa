/*
 * A render loop thread that keeps invalidating the map view at a target frame rate and advances
 * its overlays by the time between frames. A refresh request breaks out of the frame loop so that
 * loadTiles runs on this thread before drawing resumes. The view is held weakly, so once it is
 * collected those calls are skipped. start sets both flags before the thread begins, and
 * stopRunning clears them, which ends the loop after the current frame's sleep.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

import android.util.Log;

import java.lang.ref.WeakReference;

public final class DrawThread extends Thread {
    /**
     * Held weakly so the running thread does not keep the view alive.
     */
    private WeakReference<IsometricMapView> viewRef;
    private volatile boolean running;
    private volatile boolean drawing;
    private volatile boolean refreshPending;
    private long lastFrameTime;

    /**
     * @param view - the map view that is invalidated on every frame
     */
    public DrawThread(IsometricMapView view) {
        viewRef = new WeakReference<IsometricMapView>(view);
        this.running = false;
        this.drawing = false;
        this.refreshPending = false;
        this.setPriority(Thread.MAX_PRIORITY);
        // Default rate is 10 fps, which gives 100 ms per frame.
        fps = 10;
    }

    private IsometricMapView getView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

    @Override
    public final void run() {
        IsometricMapView view;

        while (running) {
            if (refreshPending) {
                // The flag is cleared before loading, so a request that arrives during loadTiles
                // triggers another load.
                refreshPending = false;
                view = getView();
                if (view != null) {
                    view.loadTiles();
                }
            }

            while (drawing) {
                view = getView();
                if (view != null) {
                    view.postInvalidate(); // Request redraw
                }

                // how much ms to sleep to try sustaining current FPS
                int millisWait = 1000 / fps;

                frameStart = System.currentTimeMillis();
                frameDelta = frameStart - lastFrameTime;
                // The first frame has no previous timestamp, so overlays only start ticking from
                // the second frame. Each delta runs from one frame start to the next.
                if (lastFrameTime != 0) {
                    view = getView();
                    if (view != null) {
                        view.updateOverlays(frameDelta);
                    }
                }
                lastFrameTime = frameStart;
                // sleep until the end of the frame
                frameDeadline = frameStart + millisWait;
                // If invalidation and overlay updates overran the frame budget, sleepTime is
                // negative and the next frame starts at once.
                sleepTime = frameDeadline - System.currentTimeMillis();
                if (sleepTime >= 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        Log.d("DrawThread", "Draw thread interrupted");
                    }
                }

                // Leaves the frame loop so the outer loop can reload tiles; drawing then resumes
                // because drawing is still true.
                if (refreshPending) {
                    break;
                }
            }
        }
    }

    private int fps;
    private long frameStart;
    private long frameDelta;
    private long frameDeadline;
    private long sleepTime;

    @Override
    public final synchronized void start() {
        // Flags are set before super.start so run does not see them false and exit immediately.
        running = true;
        drawing = true;
        super.start();
    }

    public final synchronized void stopRunning() {
        running = false;
        drawing = false;
    }

    public final synchronized void requestRefresh() {
        refreshPending = true;
    }

    public final synchronized void setFps(int fps) {
        this.fps = fps;
    }
}
