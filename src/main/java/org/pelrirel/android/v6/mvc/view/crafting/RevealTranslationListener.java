/*
 * Moves the craft pieces on each frame of the spread, scaling every offset by a progress value
 * from 0 to 1. The relics move diagonally with opposite vertical directions, the totem moves
 * against them horizontally, and mirrored flips all horizontal directions.
 */
package org.pelrirel.android.v6.mvc.view.crafting;

import android.animation.ValueAnimator;

final class RevealTranslationListener implements ValueAnimator.AnimatorUpdateListener {
    private final CraftingResultAnimator owner;
    private final boolean mirrored;
    private final float craftSrcOffset;

    RevealTranslationListener(CraftingResultAnimator owner, boolean mirrored, float craftSrcOffset) {
        this.owner = owner;
        this.mirrored = mirrored;
        this.craftSrcOffset = craftSrcOffset;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        // For example, with shiftDistance 28 and progress 0.5, the offset is 14: relic one moves
        // (+14, +14), relic two (+14, -14) and the totem -14 when not mirrored.
        float currentOffset = owner.shiftDistance * progress;
        if (mirrored) {
            owner.relicOneContainer.setTranslationX(-currentOffset);
            owner.relicTwoContainer.setTranslationX(-currentOffset);
            owner.totemContainer.setTranslationX(currentOffset);
        } else {
            owner.relicOneContainer.setTranslationX(currentOffset);
            owner.relicTwoContainer.setTranslationX(currentOffset);
            owner.totemContainer.setTranslationX(-currentOffset);
        }
        owner.relicOneContainer.setTranslationY(currentOffset);
        owner.relicTwoContainer.setTranslationY(-currentOffset);
        // At progress 1 the result group has moved left by the full shift, which puts it over the
        // craft source, while the craft source drifts by craftSrcOffset.
        owner.resultGroup.setTranslationX(-owner.shift * progress);
        owner.craftSrc.setTranslationX(craftSrcOffset * progress);
    }
}
