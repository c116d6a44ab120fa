/*
 * Derives a zoom range from how large the map must be to cover the display, keeps the current zoom
 * inside that range, and reports changes to a ZoomListener. The constructor computes the limits
 * once through createLimits, which casts the map view's context to Activity. setZoom updates
 * nearMin and nearMax against thresholds 8% inside each limit before clamping. It then notifies
 * the listener with getZoom(), which reports 1 while zoomDisabled is set.
 */
package org.pelrirel.android.v6.custom.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.lang.reflect.Method;

import org.pelrirel.android.v6.custom.view.isometricMap.IsometricMapView;

public final class MapZoomController {
    public boolean enabled = true;

    public float zoom;

    private ZoomLimits limits;
    public float maxZoom;
    public boolean nearMin;
    public boolean nearMax;

    public ZoomListener listener;

    private float minZoom;
    private float startZoom;
    private float zoomOffset;
    private float nearMinLimit;
    private float nearMaxLimit;

    /**
     * Example: maxZoom 3 gives nearMaxLimit 2.76, and minZoom 1 gives nearMinLimit 1.08.
     */
    private float edgeMargin = 0.08f;
    private boolean zoomDisabled = false;
    public boolean clampToLimits = true;

    public MapZoomController(IsometricMapView<?, ?> mapView, float mapWidth, float mapHeight, float startScaleFactor, float zoomInFactor) {
        limits = createLimits(mapView, mapWidth, mapHeight, startScaleFactor, zoomInFactor);
        zoomOffset = 0.0f;
        // With zoomOffset at 0, start, min and max equal horizontalScale, baseScale and
        // verticalScale.
        startZoom = limits.horizontalScale - zoomOffset;
        minZoom = limits.baseScale - zoomOffset;
        maxZoom = limits.verticalScale - zoomOffset;
        zoom = startZoom;
        nearMaxLimit = maxZoom - edgeMargin * maxZoom;
        nearMinLimit = minZoom + edgeMargin * minZoom;
    }

    public void setZoom(float zoom) {
        // While disabled, the call changes nothing and sends no notification.
        if (!enabled) return;
        this.zoom = zoom;
        if (clampToLimits) {
            // Uses the unclamped value, so a request beyond a limit still sets the matching flag.
            updateNearLimits();
        }
        if (this.zoom < minZoom) this.zoom = minZoom;
        if (this.zoom > maxZoom) this.zoom = maxZoom;
        notifyListener();
    }

    public float getZoom() {
        return zoomDisabled ? 1.f : zoom;
    }

    private ZoomLimits createLimits(IsometricMapView<?, ?> mapView, float mapWidth, float mapHeight, float startScaleFactor, float zoomInFactor) {
        int displayOrientation = mapView.getResources().getConfiguration().orientation;
        // A context that is not an Activity throws ClassCastException here.
        int orientationFromActivity = ((Activity) mapView.getContext()).getRequestedOrientation();
        boolean isPortrait = displayOrientation == Configuration.ORIENTATION_PORTRAIT;
        boolean requestedPortrait = orientationFromActivity == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientationFromActivity == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT || orientationFromActivity == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT || orientationFromActivity == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
        boolean isLandscape = displayOrientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean requestedLandscape = orientationFromActivity == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE || orientationFromActivity == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientationFromActivity == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || orientationFromActivity == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        DisplayMetrics displayMetrics = mapView.getResources().getDisplayMetrics();

        Display disp = ((Activity) mapView.getContext()).getWindowManager().getDefaultDisplay();
        int width;
        int height;
        // From API 17, getRealMetrics gives the full display size rather than the app area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics realMetrics = new DisplayMetrics();

            disp.getRealMetrics(realMetrics);

            width = realMetrics.widthPixels;
            height = realMetrics.heightPixels;
        } else {
            try {
                // Below API 17 the raw display size is read via reflection
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                Method mGetRawH = Display.class.getMethod("getRawHeight");

                width = (Integer) mGetRawW.invoke(disp);
                height = (Integer) mGetRawH.invoke(disp);
            } catch (Exception e) {
                width = disp.getWidth();
                height = disp.getHeight();
                Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
            }
        }

        // The current orientation differs from the requested one: swap the dimensions
        if ((isLandscape && requestedPortrait) || (isPortrait && requestedLandscape)) {
            // The swapped values come from displayMetrics, not from the raw size read above.
            height = displayMetrics.widthPixels;
            width = displayMetrics.heightPixels;
        }

        // The larger of the two ratios is the smallest scale at which the map covers the display
        // on both axes. Example: display 1080x1920 and map 2000x1500 give 0.54 and 1.28, so the
        // scale is 1.28.
        float scale = (width / mapWidth > (height - 0) / mapHeight) ? width / mapWidth : (height - 0) / mapHeight;
        // Up to 160 dpi is MDPI, up to 240 is HDPI, and above that is XHDPI; ZoomLimits computes
        // the same values for all three buckets.
        if (displayMetrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return new ZoomLimits(ZoomLimits.ZOOM_MDPI, scale, startScaleFactor, zoomInFactor);
        } else if (displayMetrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM && displayMetrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            return new ZoomLimits(ZoomLimits.ZOOM_HDPI, scale, startScaleFactor, zoomInFactor);
        } else if (displayMetrics.densityDpi > DisplayMetrics.DENSITY_HIGH) {
            return new ZoomLimits(ZoomLimits.ZOOM_XHDPI, scale, startScaleFactor, zoomInFactor);
        }
        return null;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onZoomChanged(getZoom());
        }
    }

    /**
     * Flags are set beyond a threshold and cleared only when the zoom is strictly back inside;
     * exactly at a threshold they keep their value. Example with nearMinLimit 1.08: 1.05 sets
     * nearMin, 1.10 clears it, and 1.08 leaves it unchanged.
     */
    private void updateNearLimits() {
        if (zoom < nearMinLimit) {
            nearMin = true;
        }
        if (zoom > nearMaxLimit) {
            nearMax = true;
        }
        if (nearMin && zoom > nearMinLimit) {
            nearMin = false;
        }
        if (nearMax && zoom < nearMaxLimit) {
            nearMax = false;
        }
    }

    /**
     * Example: scale 1.28, startScaleFactor 1.5 and zoomInFactor 3 give base 1.28, start 1.92 and
     * maximum 3.84.
     */
    final class ZoomLimits {

        public static final int ZOOM_MDPI = 1;
        public static final int ZOOM_HDPI = 2;
        public static final int ZOOM_XHDPI = 3;
        float baseScale;   // Minimum zoom level
        float horizontalScale;     // Start zoom level
        float verticalScale;   // Maximum zoom level

        private ZoomLimits(int densityBucket, float scale, float startScaleFactor, float zoomInFactor) {
            switch (densityBucket) {
                case 0:
                    baseScale = scale;
                    horizontalScale = scale;
                    verticalScale = scale;
                    break;
                case ZOOM_MDPI:
                    baseScale = scale;
                    horizontalScale = scale * startScaleFactor;
                    verticalScale = scale * zoomInFactor;
                    break;
                case ZOOM_HDPI:
                    baseScale = scale;
                    horizontalScale = scale * startScaleFactor;
                    verticalScale = scale * zoomInFactor;
                    break;
                case ZOOM_XHDPI:
                    baseScale = scale;
                    horizontalScale = scale * startScaleFactor;
                    verticalScale = scale * zoomInFactor;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called from setZoom after clamping, with the value getZoom() reports.
     */
    public interface ZoomListener {
        void onZoomChanged(float newZoom);
    }
}
