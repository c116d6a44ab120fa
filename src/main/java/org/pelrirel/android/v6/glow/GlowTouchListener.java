/*
 * Removes the glow frame from its row wrapper on any touch event on the glow. It returns false, so
 * the touch is not consumed and still reaches other handlers.
 */
package org.pelrirel.android.v6.glow;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.animation.AnimationLayerFrameLayout;

final class GlowTouchListener implements View.OnTouchListener {
    final BuildGlowManager manager;
    final ViewGroup wrapper;
    final AnimationLayerFrameLayout glow;

    GlowTouchListener(BuildGlowManager manager, ViewGroup wrapper, AnimationLayerFrameLayout glow) {
        this.manager = manager;
        this.wrapper = wrapper;
        this.glow = glow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        wrapper.removeView(glow);
        return false;
    }
}
