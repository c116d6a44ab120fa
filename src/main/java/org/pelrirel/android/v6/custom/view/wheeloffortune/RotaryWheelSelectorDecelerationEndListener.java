/*
 * Finishes a stopping spin: when the deceleration animation ends, it clears the wheel's spinning
 * flag, which re-enables touch and setSector, and then reveals the prize of the stored sector.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class RotaryWheelSelectorDecelerationEndListener extends AnimatorListenerAdapter {
    final RotaryWheelSelectorDecelerationListener parent;
    RotaryWheelSelectorDecelerationEndListener(RotaryWheelSelectorDecelerationListener parent) {
        this.parent = parent;
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        parent.selector.spinning = false;
        parent.selector.revealPrize();
    }
}
