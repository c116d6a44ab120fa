/*
 * An abstract SurfaceView that draws an isometric tile map with scrolling, flinging, pinch zoom
 * and tap hit testing. Touch events go to a TouchGestureHandler, whose callbacks move the
 * MapViewport or change the MapZoomController. computeScroll steps any running fling, and
 * onZoomChanged rescales the map bounds. Creating the surface starts a DrawThread that keeps
 * invalidating the view, ticks overlays and, on request, rebuilds tiles through loadTiles. onDraw
 * scales the canvas by the zoom and hands it to drawContent. scroller, zoomController and
 * touchHandler are used without null checks, so the subclass initialize must set them before
 * layout, touch or drawing.
 */
package org.pelrirel.android.v6.custom.view.isometricMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.AnimationUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

import org.pelrirel.android.v6.custom.widget.MapFlingScroller;
import org.pelrirel.android.v6.custom.widget.MapViewport;
import org.pelrirel.android.v6.custom.widget.MapZoomController;
import org.pelrirel.android.v6.custom.widget.TouchGestureHandler;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.IsoMath;
import org.pelrirel.android.v6.util.MapCacheHolder;

public abstract class IsometricMapView<T, E extends MapTile<T>> extends SurfaceView implements SurfaceHolder.Callback, TouchGestureHandler.GestureCallback, MapZoomController.ZoomListener {
    protected int mapWidth;
    protected int mapHeight;
    protected List<E> tiles;
    protected OnDrawCompletedListener onDrawCompletedListener;
    protected BitmapCache bitmapCache;
    protected TouchGestureHandler touchHandler;
    protected MapViewport scroller;
    protected MapZoomController zoomController;
    /**
     * Consumed by applyPendingReload, which forwards it only when a draw thread exists and clears
     * it either way.
     */
    protected boolean needsTileReload;
    /**
     * When true, hit testing stops at the first tile containing the point; when false it keeps
     * scanning and the last containing tile wins.
     */
    protected boolean firstHitOnly = true;
    protected boolean paused;
    /**
     * Computed once at class load. Example: a bucket of 2 gives tiles 48 by 24.
     */
    public static final int tileWidth = 96 / ImageUtil.getDensityBucket();
    public static final int tileHeight = 48 / ImageUtil.getDensityBucket();
    public OnTileTapListener<T> onTileTapListener;
    protected OnTapDetectedListener onTapDetectedListener;
    protected List<? extends FrameTicker> overlays;

    /**
     * Shut down on detach and recreated on attach.
     */
    private ExecutorService hitTestExecutor = newHitTestExecutor();
    private boolean skipNotifyForDraw;

    private static ExecutorService newHitTestExecutor() {
        // A fixed pool of three max-priority threads, so at most three hit tests run at once and
        // the rest queue.
        return Executors.newFixedThreadPool(3, new ThreadFactory() {
            @Override
            public final Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                t.setPriority(Thread.MAX_PRIORITY);
                return t;
            }
        });
    }

    protected final TouchGestureHandler createTouchHandler(boolean zoomEnabled) {
        final TouchGestureHandler handler = new TouchGestureHandler(getContext(), zoomEnabled);
        handler.setListener(this);
        return handler;
    }

    /**
     * bitmapCache is null until this runs. releaseTileBitmaps and clearBitmapCache check for null,
     * but loadBitmap and releaseBitmap do not.
     */
    protected final void initBitmapCache() {
        bitmapCache = MapCacheHolder.getMapCache();
    }

    public OnTileTapListener<T> getOnTileTapListener() {
        return onTileTapListener;
    }

    public void setOnTileTapListener(OnTileTapListener<T> onTileTapListener) {
        this.onTileTapListener = onTileTapListener;
    }

    public void setOnTapDetectedListener(OnTapDetectedListener onTapDetectedListener) {
        this.onTapDetectedListener = onTapDetectedListener;
    }

    public IsometricMapView(Context context) {
        super(context);
        initialize();
    }

    public IsometricMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public IsometricMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    protected abstract void initialize();

    public abstract int getWidthInPoints();

    public abstract int getHeightInPoints();

    public int getMapWidth() {
        return mapWidth;
    }

    public int getMapHeight() {
        return mapHeight;
    }

    public List<E> getTiles() {
        return tiles;
    }

    public MapViewport getScroller() {
        return scroller;
    }

    public void setOnDrawCompletedListener(OnDrawCompletedListener listener) {
        onDrawCompletedListener = listener;
    }

    private DrawThread drawThread;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // SurfaceView skips onDraw by default; clearing the flag lets the draw thread's
        // postInvalidate calls reach onDraw.
        setWillNotDraw(false);
        startDrawThread();
    }

    public final void startDrawThread() {
        // A Thread cannot be started twice, so a fresh one is built when none exists or the
        // previous one has ended.
        if (drawThread == null || !drawThread.isAlive()) {
            getHolder();
            drawThread = new DrawThread(this);
            drawThread.start();
            // A reload requested before the thread existed is forwarded right after it starts.
            applyPendingReload();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopDrawThread();
    }

    public final void stopDrawThread() {
        // Blocks the caller until run returns. An interrupted join is retried, so the method does
        // not return while the thread is still running, which may include a loadTiles in progress.
        if (drawThread != null && drawThread.isAlive()) {
            drawThread.stopRunning();
            boolean retry = true;
            while (retry) {
                try {
                    drawThread.join();
                    retry = false;
                } catch (InterruptedException e) {
                    Log.d("IsometricMapView", "Draw thread interrupted while stopping. Retrying join...");
                }
            }
        }
    }

    public final void applyPendingReload() {
        if (needsTileReload && drawThread != null) {
            drawThread.requestRefresh();
        }
        // Cleared whether or not a thread received the request.
        needsTileReload = false;
    }

    /**
     * Called from the draw thread, so both lists are replaced off the UI thread while onDraw may
     * be reading them.
     */
    public void loadTiles() {
        tiles = createTiles();
        overlays = createOverlays();
    }

    protected abstract List<E> createTiles();

    protected List<? extends FrameTicker> createOverlays() {
        // The default is an empty list, so updateOverlays ticks nothing.
        return new LinkedList<FrameTicker>();
    }

    public final void updateOverlays(long delta) {
        if (overlays != null) {
            for (FrameTicker token : overlays) {
                token.onTick(delta);
            }
        }
    }

    protected void releaseTileBitmaps() {
        // An absent or empty cache returns early and leaves the tiles list in place.
        if (bitmapCache == null || bitmapCache.size() == 0) {
            return;
        }

        if (tiles != null) {
            for (E tile : tiles) {
                String tag = tile.getLabel();
                if (tag != null) {
                    // Removed without forced recycling, so entryRemoved decides whether the bitmap
                    // is kept for reuse or recycled.
                    releaseBitmap(tag, false);
                }
            }
            tiles = null;
        }
    }

    protected final void releaseBitmap(String tag, boolean force) {
        final Bitmap bitmap = bitmapCache.getBitmap(tag);
        if (bitmap != null) {
            if (force) {
                // A forced recycle happens before removal, so entryRemoved sees a recycled bitmap
                // and returns without keeping it.
                bitmap.recycle();
            }
            bitmapCache.remove(tag);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep the zoom scale from leaking into later drawing on this canvas.
        canvas.save();
        final float zoom = zoomController.getZoom();
        final PointF center = scroller.getMapCenter();
        canvas.scale(zoom, zoom, center.x, center.y);

        drawContent(canvas);

        // Outside a pinch, a zoom near a limit is nudged each frame. nearMin multiplies the zoom
        // by 1.015 and nearMax by 0.985; for example, 1.0 becomes 1.015 or 0.985.
        if (!touchHandler.scaling) {
            if (zoomController.nearMin) {
                onScale(zoomStep + 1f);
            }

            if (zoomController.nearMax) {
                onScale(1f - zoomStep);
            }
        }

        // The listener receives the canvas while it is still scaled by the zoom.
        if (!skipNotifyForDraw && onDrawCompletedListener != null) {
            onDrawCompletedListener.onDrawCompleted(canvas);
        }
        canvas.restore();
    }

    protected abstract void drawContent(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHandler.onTouchEvent(event);
    }

    @Override
    public final void onSingleTap(float x, float y) {
        // The tap is converted to map coordinates once, and that point goes to both the listener
        // and onMapTapped.
        final PointF isoMapPoint = screenToMap(x, y);
        if (onTapDetectedListener != null) {
            onTapDetectedListener.onTapDetected(isoMapPoint);
        }
        onMapTapped(isoMapPoint);
    }

    /**
     * This method receives a tapped point in map coordinates (scroll offset
     * added, zoom divided out)
     *
     * @param isoMapPoint the tapped point on the map
     */
    protected abstract void onMapTapped(PointF isoMapPoint);

    /**
     * This method will execute a hit test on the tappable tiles of this
     * IsometricMapView on a background thread. The onTileHit method of the
     * listener is called on the main thread with the hit tile, or null if no
     * tile was hit. With firstHitOnly the first matching tile is reported,
     * otherwise the last one.
     *
     * @param mapPoint       The map point where the touch occurred
     * @param hitTestTileIdx The listener notified on the UI thread with the
     *                       tile that has been hit
     */
    protected final void hitTest(
            PointF mapPoint,
            TileHitListener<E> hitTestTileIdx) {
        // the task holds the view and the listener through WeakReferences
        try {
            HitTestTask hitTestRunnable = new HitTestTask(this, mapPoint,
                    hitTestTileIdx);
            // After the executor is shut down on detach, tap requests are dropped without any
            // callback.
            if (hitTestExecutor != null && !hitTestExecutor.isShutdown()
                    && !hitTestExecutor.isTerminated()) {
                hitTestExecutor.execute(hitTestRunnable);
            }
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A shut-down executor cannot be restarted, so one is created again when the view is
        // reattached.
        if (hitTestExecutor == null || hitTestExecutor.isShutdown()) {
            hitTestExecutor = newHitTestExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (hitTestExecutor != null) {
            // shutdownNow interrupts running hit tests and discards queued ones.
            hitTestExecutor.shutdownNow();
        }
        super.onDetachedFromWindow();
    }

    /***
     * Represents a listener called when a tile has been hit
     *
     */
    public interface TileHitListener<E> {
        void onTileHit(E hitTile, PointF point);
    }

    /***
     * This is a background thread task each instance is unique and will hit test
     * the map tiles for a specific PointF on the map that the user touched
     *
     */
    static final class HitTestTask<E extends MapTile> implements Runnable {
        PointF point;
        private WeakReference<IsometricMapView> viewRef;
        WeakReference<IsometricMapView.TileHitListener> callback;

        private HitTestTask(IsometricMapView view, PointF touchPoint,
                            IsometricMapView.TileHitListener caller) {
            this.point = touchPoint;
            this.callback = new WeakReference<>(caller);
            this.viewRef = new WeakReference<>(view);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            IsometricMapView view = null;
            if (this.viewRef != null) {
                view = this.viewRef.get();
            }

            // Gives up when the view or listener has been collected or tiles are not loaded; no
            // callback is posted then.
            if (view == null
                    || view.tiles == null
                    || callback == null
                    || callback.get() == null) {
                return;
            }

            MapTile hitTestTile = null;

            // Scans getTappableTiles, which returns tiles by default.
            for (MapTile<?> tile : (List<MapTile>) view.getTappableTiles()) {
                if (null == tile) {
                    continue;
                }
                // even-odd point in polygon test against the tile outline
                float[] xs = tile.vertexXs;
                float[] ys = tile.vertexYs;
                // Casts a ray to the right of the point and toggles on each edge it crosses.
                // Example: square (0,0),(2,0),(2,2),(0,2) with point (1,1): the left edge crosses
                // at x 0, which is not greater than 1, and the right edge at x 2 toggles once, so
                // the point is inside. The strict y test skips horizontal edges, which also avoids
                // dividing by zero.
                int length = xs.length;
                float x = point.x;
                float y = point.y;
                // prev starts at the last vertex, so the edge closing the polygon is tested.
                int prev = length - 1;
                boolean inside = false;
                for (int i = 0; i < length; i++) {
                    if ((ys[i] > y) != (ys[prev] > y)
                            && x < (xs[prev] - xs[i]) * (y - ys[i]) / (ys[prev] - ys[i]) + xs[i]) {
                        inside = !inside;
                    }
                    prev = i;
                }
                if (inside) {
                    hitTestTile = tile;
                    if (view.firstHitOnly) {
                        break;
                    }
                }
            }

            final MapTile hit = hitTestTile;
            // The result, null when nothing was hit, is delivered on the UI thread through the
            // view's message queue.
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        IsometricMapView.TileHitListener listener = callback
                                .get();
                        if (listener != null) {
                            listener.onTileHit(hit, point);
                        }
                    }
                }

            });
        }
    }

    protected PointF screenToMap(float touchX, float touchY) {
        final PointF mapPoint = new PointF();
        float currentZoom = zoomController.getZoom();
        // map = (scroll offset + touch) / zoom. Example: offset 100, touch 50 and zoom 2 give 75.
        mapPoint.x = scroller.getOffsetX() + touchX;
        mapPoint.x /= currentZoom;
        mapPoint.y = scroller.getOffsetY() + touchY;
        mapPoint.y /= currentZoom;
        return mapPoint;
    }

    @Override
    public final void onScroll(float dx, float dy) {
        scroller.scrollBy(dx, dy);
        // Schedules a redraw on the next animation frame instead of waiting for the draw thread.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public final void onFling(float vx, float vy) {
        MapViewport scroller = this.scroller;
        int startX = scroller.viewport.left;
        int startY = scroller.viewport.top;
        // The viewport's left edge may range from mapBounds.left to right minus viewport width.
        // Example: right 1500 and width 800 give a maxX of 700.
        int minX = (int) scroller.mapBounds.left;
        int maxX = (int) (scroller.mapBounds.right - scroller.viewport.width());
        int minY = (int) scroller.mapBounds.top;
        int maxY = (int) (scroller.mapBounds.bottom - scroller.viewport.height());
        scroller.scroller.abortAnimation();
        MapFlingScroller flingScroller = scroller.scroller;
        // Velocities are negated because the viewport moves opposite to the finger.
        int velocityX = (int) -vx;
        int velocityY = (int) -vy;
        // keep adding velocity while a fling in the same direction is running
        if (flingScroller.flywheelEnabled && !flingScroller.isFinished()) {
            float oldVelocityX = MapFlingScroller.ScrollerState.getCurrVelocity(flingScroller.horizontalScroller);
            float oldVelocityY = MapFlingScroller.ScrollerState.getCurrVelocity(flingScroller.verticalScroller);
            float newVelocityX = velocityX;
            // Velocities add only when both axes keep their sign. Example: old (300, 100) and new
            // (200, 50) become (500, 150); a sign change on either axis keeps the new velocity
            // alone.
            if (Math.signum(newVelocityX) == Math.signum(oldVelocityX)) {
                float newVelocityY = velocityY;
                if (Math.signum(newVelocityY) == Math.signum(oldVelocityY)) {
                    velocityX = (int) (newVelocityX + oldVelocityX);
                    velocityY = (int) (newVelocityY + oldVelocityY);
                }
            }
        }
        // Mode 1 selects the fling branch in computeScroll.
        flingScroller.mode = 1;
        flingScroller.horizontalScroller.fling(startX, velocityX, minX, maxX, 0);
        flingScroller.verticalScroller.fling(startY, velocityY, minY, maxY, 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public final void onScale(float scale) {
        // Any fling is settled before the zoom changes, so the center is measured from a fixed
        // position.
        scroller.settleFling();
        Rect viewport = getVisibleRectangle();
        int currentCenterX = viewport.centerX();
        int currentCenterY = viewport.centerY();
        float currentZoom = zoomController.getZoom();
        float ns = currentZoom * scale;
        zoomController.setZoom(ns);
        viewport = getVisibleRectangle();
        int newCenterX = viewport.centerX();
        int newCenterY = viewport.centerY();
        float newZoom = zoomController.getZoom();
        // The visible center in map units moves when the zoom changes. The shift is converted back
        // to pixels with the new zoom and scrolled away. Example: center 500 before and 400 after
        // at zoom 1.25 gives dX 125.
        int dX = (int) ((currentCenterX - newCenterX) * newZoom);
        int dY = (int) ((currentCenterY - newCenterY) * newZoom);
        scroller.scrollBy((float) dX, (float) dY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        MapViewport scroller = this.scroller;
        scroller.viewport.left = scroller.viewport.left;
        scroller.viewport.top = scroller.viewport.top;
        // Resizes the viewport to the new view size while keeping its top-left corner.
        scroller.viewport.right = scroller.viewport.left + w;
        scroller.viewport.bottom = scroller.viewport.top + h;

        boolean zoomEnabled = zoomController.enabled;
        // Zoom is forced on so that reapplying the current zoom takes effect; the original setting
        // is restored afterwards.
        zoomController.enabled = true;
        final float currentZoom = zoomController.getZoom();
        zoomController.setZoom(currentZoom);
        PointF center = this.scroller.getMapCenter();
        // Scrolls so the view is centered on the map center.
        int x = (int) (center.x - getWidth() / 2);
        int y = (int) (center.y - getHeight() / 2);
        scrollTo(x + 1, y);
        this.scroller.setViewportPosition(x + 1, y);
        zoomController.enabled = zoomEnabled;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        MapViewport scroller = this.scroller;
        // Records the position before this step advances the scroller.
        scroller.lastScrollX = MapFlingScroller.ScrollerState.getCurrX(scroller.scroller.horizontalScroller);
        scroller.lastScrollY = MapFlingScroller.ScrollerState.getCurrX(scroller.scroller.verticalScroller);
        MapFlingScroller flingScroller = scroller.scroller;
        // advance the running scroll or fling by one step
        boolean scrolling;
        // Mode 0 is a timed scroll eased by viscousFluid unless a custom interpolator is set. Mode
        // 1 is a fling, and each axis finishes when both computeOffset and updateState return
        // false.
        if (flingScroller.isFinished()) {
            scrolling = false;
        } else {
            switch (flingScroller.mode) {
                case 0: {
                    long elapsed = AnimationUtils.currentAnimationTimeMillis()
                            - MapFlingScroller.ScrollerState.getStartTime(flingScroller.horizontalScroller);
                    int duration = MapFlingScroller.ScrollerState.getDuration(flingScroller.horizontalScroller);
                    if (elapsed < duration) {
                        // Example: 150 ms elapsed of 300 gives progress 0.5 for the interpolator.
                        float progress = (float) elapsed / duration;
                        float interpolated;
                        if (flingScroller.interpolator == null) {
                            interpolated = MapFlingScroller.viscousFluid(progress);
                        } else {
                            interpolated = flingScroller.interpolator.getInterpolation(progress);
                        }
                        flingScroller.horizontalScroller.scaleToFinal(interpolated);
                        flingScroller.verticalScroller.scaleToFinal(interpolated);
                        break;
                    }
                    flingScroller.horizontalScroller.finish();
                    flingScroller.verticalScroller.finish();
                    break;
                }
                case 1:
                    if (!MapFlingScroller.ScrollerState.isFinished(flingScroller.horizontalScroller)
                            && !flingScroller.horizontalScroller.computeOffset()
                            && !flingScroller.horizontalScroller.updateState()) {
                        flingScroller.horizontalScroller.finish();
                    }
                    if (!MapFlingScroller.ScrollerState.isFinished(flingScroller.verticalScroller)
                            && !flingScroller.verticalScroller.computeOffset()
                            && !flingScroller.verticalScroller.updateState()) {
                        flingScroller.verticalScroller.finish();
                    }
                    break;
                default:
                    break;
            }
            // Any unfinished state counts as scrolling, including the step that finishes it, so
            // the final position is applied.
            scrolling = true;
        }
        if (scrolling) {
            int x = MapFlingScroller.ScrollerState.getCurrX(this.scroller.scroller.horizontalScroller);
            int y = MapFlingScroller.ScrollerState.getCurrX(this.scroller.scroller.verticalScroller);
            scrollTo(x, y);
            this.scroller.setViewportPosition(x, y);
        }
    }

    protected final Bitmap getBitmap(String tag) {
        Bitmap bitmap = loadBitmap(tag, false);
        // A cached bitmap that has already been recycled is decoded again with force, replacing
        // the stale entry.
        if (bitmap != null && bitmap.isRecycled()) {
            bitmap = loadBitmap(tag, true);
        }
        return bitmap;
    }

    protected final Bitmap getBitmapSafe(String tag) {
        Bitmap bitmap = loadBitmap(tag, false);
        if (bitmap != null && bitmap.isRecycled()) {
            bitmap = loadBitmap(tag, true);
        }
        return bitmap;
    }

    protected Bitmap loadBitmap(String tag, boolean force) {
        Bitmap bmp = null;
        if (force) {
            // A forced load drops the cache entry first, which passes it through entryRemoved, and
            // then always decodes afresh.
            bitmapCache.remove(tag);
        } else {
            bmp = bitmapCache.getBitmap(tag);
        }

        if (bmp == null) {
            try {
                // A successful decode is cached. IOException is logged and results in null; a null
                // decode is not cached.
                bmp = ImageUtil.decodeScaledBitmap(tag, DisplayUtils.getDensityDpi(), bitmapCache, true);
                if (bmp != null) {
                    bitmapCache.put(tag, bmp);
                }
            } catch (IOException e) {
                Log.e("IsometricMapView", "Could not decode drawable", e);
            }
        }
        return bmp;
    }

    protected final void cacheBitmap(String tag, Bitmap bmp) {
        bitmapCache.put(tag, bmp);
    }

    protected float getCachePercent() {
        return .4f; // 40%
    }

    @Override
    public final void onZoomChanged(float newZoomLvl) {
        MapViewport scroller = this.scroller;
        // The map bounds are rescaled around their own center, with half extent = map size × zoom
        // / 2. Example: map 1000x600 at zoom 1.5 centered at (750,450) gives left 0, right 1500,
        // top 0 and bottom 900.
        float centerX = scroller.mapBounds.centerX();
        float centerY = scroller.mapBounds.centerY();
        float halfWidth = scroller.mapView.getMapWidth() * newZoomLvl / 2.0F;
        float halfHeight = scroller.mapView.getMapHeight() * newZoomLvl / 2.0F;
        scroller.mapBounds.left = centerX - halfWidth;
        scroller.mapBounds.top = centerY - halfHeight;
        scroller.mapBounds.right = centerX + halfWidth;
        scroller.mapBounds.bottom = centerY + halfHeight;

        // keep the viewport at the same relative position, clamped to the map bounds
        int width = scroller.viewport.width();
        // Left is scrollFractionX of the new right bound. It snaps to mapBounds.left when before it,
        // or is pulled back by any overshoot past the right. With right 1500, ratio 0.6 and width
        // 800, left 900 overshoots by 200 and becomes 700.
        int left = (int) (scroller.mapBounds.right * scroller.scrollFractionX);
        int right = left + width;
        float leftF = left;
        if (leftF < scroller.mapBounds.left) {
            left = (int) scroller.mapBounds.left;
        } else {
            float rightF = right;
            if (rightF > scroller.mapBounds.right) {
                left = (int) (leftF - (rightF - scroller.mapBounds.right));
            }
        }
        int height = scroller.viewport.height();
        // Same rule vertically: the top edge is scrollFractionY of the new bottom bound, snapped
        // to the top bound or pulled back by any overshoot.
        int top = (int) (scroller.mapBounds.bottom * scroller.scrollFractionY);
        int bottom = top + height;
        float topF = top;
        if (topF < scroller.mapBounds.top) {
            top = (int) scroller.mapBounds.top;
        } else {
            float bottomF = bottom;
            if (bottomF > scroller.mapBounds.bottom) {
                top = (int) (topF - (bottomF - scroller.mapBounds.bottom));
            }
        }
        scroller.viewport.left = left;
        scroller.viewport.top = top;
        scroller.viewport.right = left + width;
        scroller.viewport.bottom = top + height;
        // These flags are true while the viewport edge stays inside the map bounds.
        scroller.canScrollRight = scroller.viewport.right < scroller.mapBounds.right;
        scroller.canScrollDown = scroller.viewport.bottom < scroller.mapBounds.bottom;
        // The view's own scroll position is synced to the clamped viewport.
        scrollTo(this.scroller.viewport.left, this.scroller.viewport.top);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    protected int getAssetType() {
        return 3;
    }

    protected List<E> getTappableTiles() {
        return tiles;
    }

    public final void clearBitmapCache() {
        if (bitmapCache != null) {
            try {
                bitmapCache.clearAll();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnTapDetectedListener {
        <T, E extends MapTile<T>> boolean onTapDetected(PointF isoMapPoint);
    }

    public interface OnDrawCompletedListener {
        void onDrawCompleted(Canvas canvas);
    }

    public Rect getVisibleRectangle() {
        Rect viewport = new Rect();
        // The visible area in map units: offsets and viewport size are divided by the zoom and
        // truncated. Example: offset 300, width 800 and zoom 2 give left 150 and right 550.
        viewport.left = scroller.getOffsetX();
        viewport.top = scroller.getOffsetY();
        viewport.right = viewport.left + scroller.getViewportWidth();
        viewport.bottom = viewport.top + scroller.getViewportHeight();

        float zoom = zoomController.getZoom();

        viewport.left = (int) (viewport.left / zoom);
        viewport.top = (int) (viewport.top / zoom);
        viewport.right = (int) (viewport.right / zoom);
        viewport.bottom = (int) (viewport.bottom / zoom);
        return viewport;
    }

    /**
     * Sets the rate (in frames per second) the draw thread will try to honor. If
     * the device/GPU is not fast enough it won't pick up the framerate but it
     * will never be higher anyway
     */
    public void setFPS(int fps) {
        // Ignored without a draw thread. A new thread starts again at 10 fps, so the rate has to
        // be set again after a restart.
        if (drawThread != null) {
            drawThread.setFps(fps);
        }
    }

    /**
     * Factor for the per-frame zoom nudge in onDraw: 1.5% either way.
     */
    private static float zoomStep = .015f;

    public interface OnTileTapListener<T> {
        void onTileTapped(int index);
    }

    public final E getTileAt(int gx, int gy) {
        // Linear scan that returns the first tile with matching gridX and gridY, or null. tiles
        // must already be loaded.
        for (E t : tiles) {
            if (gx == t.gridX && gy == t.gridY) {
                return t;
            }
        }
        return null;
    }

    public final void handleTap(int gx, int gy) {
        // Converts the given grid position to a scaled screen point at the current zoom and
        // centers the viewport on it.
        PointF pointToScroll = IsoMath.isoToScreenScaled(
                gx, gy,
                mapWidth, mapHeight,
                tileWidth, tileHeight,
                getWidthInPoints(),
                zoomController.getZoom());
        scrollToPoint(pointToScroll);
    }

    protected final void scrollToPoint(PointF pt) {
        // pt is relative to the map bounds' origin; half the viewport is subtracted to center on
        // it. Example: mapBounds.left -100, pt.x 600 and width 800 give x 100.
        int x = (int) (scroller.mapBounds.left + pt.x) - (scroller.getViewportWidth() / 2);
        int y = (int) (scroller.mapBounds.top + pt.y) - (scroller.getViewportHeight() / 2);

        int dX = x - scroller.viewport.left;
        int dY = y - scroller.viewport.top;

        scroller.scrollBy((float) dX, (float) dY);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    protected PointF getCurrentScreenOffsetPoint() {
        // The viewport center in scrolled pixels, without dividing by the zoom.
        int x = scroller.getOffsetX() + scroller.getViewportWidth() / 2;
        int y = scroller.getOffsetY() + scroller.getViewportHeight() / 2;
        return new PointF(x, y);
    }

    public void setShouldSkipNotifyForDraw(boolean skipNotify) {
        // When true, onDraw skips the draw-completed callback.
        skipNotifyForDraw = skipNotify;
    }
}
