/*
 * Tracks which part of the map is on screen. mapBounds spans the whole map, and viewport is a
 * rectangle the size of the view inside it. scrollBy clamps each delta so the viewport stays
 * within mapBounds, moves the viewport, and passes the same clamped delta to the map view so both
 * stay in step. The class also owns the MapFlingScroller whose per-axis positions settleFling
 * adopts.
 */
package org.pelrirel.android.v6.custom.widget;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

public final class MapViewport {

    public int lastScrollX;
    public int lastScrollY;

    public IsometricMapView<?, ?> mapView;
    public RectF mapBounds;
    public Rect viewport;
    public boolean canScrollRight;
    public boolean canScrollDown;
    public float scrollFractionX;
    public float scrollFractionY;
    public MapFlingScroller scroller;

    private PointF center;

    public MapViewport(IsometricMapView<?, ?> mapView) {
        this.mapView = mapView;
        RectF bounds = new RectF();
        bounds.top = 0;
        bounds.left = 0;
        bounds.right = mapView.getMapWidth();
        bounds.bottom = mapView.getMapHeight();
        mapBounds = bounds;
        Rect view = new Rect();
        view.top =  0;
        view.left = 0;
        view.right = mapView.getWidth();
        view.bottom = mapView.getHeight();
        viewport = view;
        scroller = new MapFlingScroller(mapView.getContext());
        center = new PointF();
    }

    public int getOffsetX() {
        return (int) (viewport.left - mapBounds.left);
    }

    public int getOffsetY() {
        return (int)(viewport.top - mapBounds.top);
    }

    public int getViewportWidth() {
        return viewport.right - viewport.left;
    }

    public int getViewportHeight() {
        return viewport.bottom - viewport.top;
    }

    /**
     * Returns the same PointF each call, overwritten in place, so a caller keeping an earlier
     * result sees it change.
     */
    public PointF getMapCenter() {
        PointF result = center;
        result.x = mapBounds.centerX();
        result.y = mapBounds.centerY();
        return result;
    }

    public void scrollBy(float dx, float dy) {
        int vLeft = viewport.left;
        int vTop = viewport.top;
        // Example: with mapBounds.right 1000 and viewport.right 950, dx 80 becomes 50; with left 0
        // and vLeft 30, dx -50 becomes -30. The casts truncate toward zero.
        int _dx = dx < 0 ? (int)Math.max(mapBounds.left-vLeft, dx) : (int) Math.min(mapBounds.right-viewport.right, dx);
        int _dy = dy < 0? (int)Math.max(mapBounds.top-vTop, dy):(int)Math.min(mapBounds.bottom-viewport.bottom, dy);
        setViewportPosition(vLeft+_dx,vTop+_dy);
        mapView.scrollBy(_dx, _dy);
    }

    /**
     * Right and bottom come from the view's current size. scrollFraction is the offset over the
     * map's far edge, for example 250/1000 = 0.25.
     */
    public void setViewportPosition(int x, int y) {
        viewport.left = x;
        viewport.top = y;
        viewport.right = x +mapView.getWidth();
        viewport.bottom = y+ mapView.getHeight();
        scrollFractionX = viewport.left / mapBounds.right;
        scrollFractionY = viewport.top / mapBounds.bottom;
    }

    public void settleFling() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            // The vertical scroller's getCurrX holds the y position.
            setViewportPosition(MapFlingScroller.ScrollerState.getCurrX(scroller.horizontalScroller), MapFlingScroller.ScrollerState.getCurrX(scroller.verticalScroller));
        }
    }
}
