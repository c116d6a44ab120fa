/*
 * Keeps the owner's income and idle counts in step with the stone slider. When it moves after a
 * finished refresh, the wood and iron total is passed as the room the stone slider must leave for
 * the others.
 */
package org.pelrirel.android.v6.mvc.view.resources;

import org.pelrirel.android.v6.custom.view.CustomSlider;

final class StoneSliderListener implements CustomSlider.OnSliderValueChangedListener {
	final CurrentProvinceResourcesView owner;

	StoneSliderListener(CurrentProvinceResourcesView currentProvinceResourcesView) {
		this.owner = currentProvinceResourcesView;
	}

	@Override
	public void onValueChanged(int value) {
		if (owner.initialized) {
			int workersWithoutStone = owner.woodSlider.getValue() + owner.ironSlider.getValue();
			owner.refreshSliderIncome(owner.stoneSlider, workersWithoutStone, owner.stoneIncomeView, owner.stoneIncomePerWorker);
		}
	}
}
