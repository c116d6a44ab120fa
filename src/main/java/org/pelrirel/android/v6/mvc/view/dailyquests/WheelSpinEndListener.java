/*
 * Runs when the wheel's spin animation ends. If the model allows a claim, it prepares the claim,
 * sets the wheel's reward to the model's current sector and, when the wheel has an inner wheel,
 * calls onRewardSet on it.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.pelrirel.android.v6.custom.view.wheeloffortune.WheelOfFortune;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

final class WheelSpinEndListener extends AnimatorListenerAdapter {
	private final SpinButtonListener owner;

	WheelSpinEndListener(SpinButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		if (owner.section.owner.model.canClaim) {
			owner.section.owner.prepareClaim();
			owner.section.owner.wheelOfFortune.setReward(owner.section.owner.model.currentSector);
			WheelOfFortune fortune = owner.section.owner.wheelOfFortune;
			// With no inner wheel, only the reward is set.
			if (fortune.wheel != null) {
				fortune.wheel.onRewardSet();
			}
		}
	}
}
