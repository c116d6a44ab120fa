/*
 * Watches the looping spin animation. From its third repeat onward, the first time a valid reward
 * sector is set, it cancels the loop and starts a decelerating rotation that ends with that sector
 * at rest, plus a pointer wobble. The wobble and pointer-reset listeners read selector and
 * direction through this object.
 */
package org.pelrirel.android.v6.custom.view.wheeloffortune;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

final class RotaryWheelSelectorDecelerationListener extends AnimatorListenerAdapter {
    final RotaryWheelSelector selector;
    private boolean decelerating;
    private int repeats;
    final int direction;
    RotaryWheelSelectorDecelerationListener(RotaryWheelSelector selector, int direction) {
        this.selector = selector;
        // Starts at 1 and rises on each repeat, so the check at 4 lets at least three full turns
        // pass.
        this.repeats = 1;
        this.direction = direction;
    }
    @Override
    public final void onAnimationRepeat(Animator animator) {
        super.onAnimationRepeat(animator);
        ++this.repeats;
        if (this.repeats >= 4 && !this.decelerating && selector.selectedSector >= 0 && selector.selectedSector < selector.sectorCount) {
            this.decelerating = true;
            animator.cancel();
            final float rotation = selector.getRotation();
            final float sectorOffset = (this.direction == 1) ? (360.0f - RotaryWheelSelector.sectorAngle(selector.selectedSector, selector.sectorCount)) : (-RotaryWheelSelector.sectorAngle(selector.selectedSector, selector.sectorCount));
            final float currentAngle = rotation % 360.0f;
            final float alignOffset = (currentAngle >= 0) ? ((direction == 1) ? (360.0f - currentAngle) : (-currentAngle)) : ((direction == 1) ? (-currentAngle) : (-(360.0f + currentAngle)));
            // The stop is three turns past the current rotation, plus alignOffset to reach a
            // multiple of 360, plus sectorOffset to reach the sector's rest angle. For direction
            // 1, rotation 100 and sector 4 of 16: sectorOffset is 270, alignOffset 260, stopPoint
            // 1180, and the destination 1710, which is 270 mod 360 as in setSector.
            final float stopPoint = direction * 1080.0f + rotation;
            final float finalDestination = stopPoint + alignOffset + sectorOffset;
            final ObjectAnimator rotate = ObjectAnimator.ofFloat(selector, "rotation", new float[] { rotation, finalDestination });
            rotate.setInterpolator(new DecelerateInterpolator(1.4f));
            rotate.addListener(new RotaryWheelSelectorDecelerationEndListener(this));
            // The cast truncates whole turns before scaling: 1610 / 360 becomes 4, times 1600
            // gives 6400 ms.
            final int duration = (int)(Math.abs(finalDestination - rotation) / 360.0f) * 800 * 2;
            rotate.setDuration(duration).start();
            if (selector.pointer != null) {
                final ValueAnimator pointerAnimator = ValueAnimator.ofInt(new int[] { 1, 50 });
                pointerAnimator.setInterpolator(new DecelerateInterpolator(1.2f));
                // The pointer wobbles for 1200 ms less than the wheel turns, 5200 ms in that
                // example.
                pointerAnimator.setDuration(duration - 800 - 400).start();
                pointerAnimator.addUpdateListener(new RotaryWheelSelectorPointerWobbleListener(this));
                pointerAnimator.addListener(new RotaryWheelSelectorPointerResetListener(this));
            }
        }
    }
}
