/*
 * Ends the spread phase by marking the owner revealed. It flips the result if an answer is already
 * stored, and otherwise shakes the result group by a twentieth of its width (20 px for a 400 px
 * group) and leaves the flip to setResult.
 */
package org.pelrirel.android.v6.mvc.view.crafting;

import android.animation.Animator;

import org.pelrirel.android.v6.util.SimpleAnimatorListener;

final class RevealEndListener extends SimpleAnimatorListener {
    private final CraftingResultAnimator owner;

    RevealEndListener(CraftingResultAnimator owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animator animation) {
        owner.revealed = true;
        if (owner.craftingEntity != null) {
            owner.flipResult();
        } else {
            CraftingResultAnimator.shakeView(owner.resultGroup, 300L, (float) owner.resultGroup.getWidth() / 20.0F);
        }
    }
}
