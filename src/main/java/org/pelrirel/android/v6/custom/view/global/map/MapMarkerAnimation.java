/*
 * Moves a map marker in a straight line from markerLocation to locationPoint over duration
 * milliseconds, as a FrameTicker driven by onTick. The constructor stores the endpoints and builds
 * a translucent round-capped stroke paint, then places the marker where delayInMillis of progress
 * puts it. Each tick recomputes the position from wall-clock time since the first tick plus that
 * delay. It calls the finish listener once the end point is reached and cycles frame through 0 to
 * 9.
 */
package org.pelrirel.android.v6.custom.view.global.map;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import org.pelrirel.android.v6.custom.view.isometricMap.FrameTicker;

public final class MapMarkerAnimation extends FrameTicker {
    String label;
    OnFinishListener listener;
    int[] sizes = {0, 0, 0, 0};
    int startX = 0;
    int startY = 0;
    int endX = 0;
    int endY = 0;
    int frame = 0;
    float currentX;
    float currentY;

    private int frameCount;
    float stepX;
    float stepY;
    private long startTime;
    private long duration;
    private boolean started = false;
    private long delay;

    private boolean finished = false;
    private float currentValue;
    RectF bounds = new RectF();
    Rect clipRect = new Rect();
    private long now;

    public MapMarkerAnimation(String label, float travelX, float travelY,
                              Point markerLocation, Point locationPoint,
                              long duration, long delayInMillis, int color) {
        this.label = label;
        frameCount = 10;
        stepX = travelX / 10;
        stepY = travelY / 1;

        startX = markerLocation.x;
        startY = markerLocation.y;
        endX = locationPoint.x;
        endY = locationPoint.y;
        this.duration = duration;
        this.delay = delayInMillis;

        paint = new Paint();
        paint.setColor(color);
        paint.setAlpha(128);
        paint.setAntiAlias(false);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setAlpha(128);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3f);

        // A delay of at least duration starts the marker already at its end point.
        currentX = interpolate(startX, endX, delayInMillis);
        currentY = interpolate(startY, endY, delayInMillis);
    }

    /**
     * Linear blend that gives exactly e once time reaches duration. For example, s 0, e 100,
     * duration 1000 and time 250 give 25. Because the check comes before the division, a zero
     * duration returns e and never divides.
     */
    private float interpolate(float s, float e, long time) {
        if (time >= duration) {
            currentValue = e;
        } else {
            currentValue = s + ((time * (e - s)) / duration);
            if (time >= duration) {
                currentValue = e;
            }
        }

        return currentValue;
    }

    Paint paint;

    @Override
    public void onTick(long nanoTime) {
        if (!started) {
            startTime = System.currentTimeMillis();
            started = true;
        }
        now = System.currentTimeMillis();
        // Elapsed time counts from the first tick, not from construction, so any wait before the
        // first tick does not move the marker.
        long time = now - startTime + delay;
        currentX = interpolate(startX, endX, time);
        currentY = interpolate(startY, endY, time);

        // The exact float comparison works because interpolate returns the end value itself once
        // time has run past duration.
        if (currentX == endX && currentY == endY) {
            if (!finished) {
                if (listener != null) {
                    listener.onFinish();
                    // finished is set only when a listener is present, so a listener attached
                    // later is still called once.
                    this.finished = true;
                }
            }
        }

        // Pre-increments and then wraps, so frame 9 becomes 0.
        frame = ++frame % frameCount;
    }

    interface OnFinishListener {
        void onFinish();
    }
}
