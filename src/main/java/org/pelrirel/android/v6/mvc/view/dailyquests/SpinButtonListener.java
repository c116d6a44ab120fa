package org.pelrirel.android.v6.mvc.view.dailyquests;

import android.animation.ObjectAnimator;
import android.view.View;

import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

/**
 * The spin button. A spin that is still unclaimed is shown again when the press animation ends
 * (WheelSpinEndListener); otherwise a new spin is asked of the server. Without spins left the
 * "not ready" notice is shown.
 */
final class SpinButtonListener implements View.OnClickListener {
	final DailyQuestListener.WheelSection section;

	SpinButtonListener(DailyQuestListener.WheelSection section) {
		this.section = section;
	}

	@Override
	public void onClick(View view) {
		DailyQuestListener owner = section.owner;
		owner.playSound();
		WheelOfFortuneEntity model = owner.model;
		if (!model.canClaim && !model.canSpin) {
			owner.showNotReady();
			return;
		}
		if (!owner.wheelOfFortune.isReady()) {
			return;
		}
		if (model.canClaim) {
			owner.disableRootView();
		} else {
			owner.requestSpin(false);
		}
		ObjectAnimator press = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f);
		press.setDuration(200);
		press.addListener(new WheelSpinEndListener(this));
		press.start();
	}
}
