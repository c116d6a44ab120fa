/*
 * After the pointer wobble animation ends, turns the pointer back to 0 degrees over 400 ms,
 * provided the pointer view still exists.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RotaryWheelSelectorPointerResetListener extends AnimatorListenerAdapter {
    final RotaryWheelSelectorDecelerationListener parent;
    RotaryWheelSelectorPointerResetListener(RotaryWheelSelectorDecelerationListener parent) {
        this.parent = parent;
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (parent.selector.pointer.get() != null)
        parent.selector.pointer.get().animate().rotation(0.0f).setDuration(400);
    }
}
