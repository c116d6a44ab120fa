/*
 * Turns horizontal flings into calls on a RankingCallbacks listener. Distance and speed thresholds
 * scale with screen density, and the direction is mirrored for right-to-left layouts.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.pelrirel.android.v6.util.LocaleUtil;

public final class RankingGestureListener extends GestureDetector.SimpleOnGestureListener {

    private int minDistance;
    private int maxDistance;
    private int minVelocity;
    RankingCallbacks listener;

    public RankingGestureListener(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Scales fixed values by densityDpi / 160 using integer maths. At 320 dpi this gives 240,
        // 500 and 400 pixels.
        minDistance = 120 * dm.densityDpi / 160;
        maxDistance = 250 * dm.densityDpi / 160;
        minVelocity = 200 * dm.densityDpi / 160;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        // Flings that drift vertically by more than maxDistance are rejected. In left-to-right
        // layouts a leftward fling calls onRefreshRequested and a rightward fling calls
        // onSearchRequested; right-to-left layouts swap the two.
        if (Math.abs(e1.getY() - e2.getY()) > maxDistance) {
            return false;
        } else if (e1.getX() - e2.getX() > minDistance && Math.abs(velocityX) > minVelocity) {
            if (listener != null) {
                if (LocaleUtil.rtl) {
                    listener.onSearchRequested();
                } else {
                    listener.onRefreshRequested();
                }
            }
            return true;
        } else if (e2.getX() - e1.getX() > minDistance && Math.abs(velocityX) > minVelocity) {
            if (listener != null) {
                if (LocaleUtil.rtl) {
                    listener.onRefreshRequested();
                } else {
                    listener.onSearchRequested();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true lets the fragment's touch listener consume down events, so the rest of
        // the gesture keeps reaching the detector.
        return true;
    }
}
