/*
 * Drives the pointer during deceleration. Each frame advances its own parameter by 0.016 from 0,
 * ignoring the animator's value, and tilts the pointer by wobbleAngle of that parameter, opposite
 * to the spin direction.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.ValueAnimator;

final class RotaryWheelSelectorPointerWobbleListener implements ValueAnimator.AnimatorUpdateListener {
    final RotaryWheelSelectorDecelerationListener parent;
    float angle;
    RotaryWheelSelectorPointerWobbleListener(RotaryWheelSelectorDecelerationListener parent) {
        this.parent = parent;
        this.angle = 0f;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (parent.selector.pointer.get() != null)
        parent.selector.pointer.get().setRotation(
                -parent.direction * RotaryWheelSelector.wobbleAngle(angle += 0.016f));
    }
}
