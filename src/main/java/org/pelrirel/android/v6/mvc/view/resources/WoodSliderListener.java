/*
 * Keeps the owner's income and idle counts in step with the wood slider. When it moves after a
 * finished refresh, the stone and iron total is passed as the room the wood slider must leave for
 * the others.
 */
package org.pelrirel.android.v6.mvc.view.resources;

import org.pelrirel.android.v6.custom.view.CustomSlider;

final class WoodSliderListener implements CustomSlider.OnSliderValueChangedListener {
	final CurrentProvinceResourcesView owner;

	WoodSliderListener(CurrentProvinceResourcesView currentProvinceResourcesView) {
		this.owner = currentProvinceResourcesView;
	}

	@Override
	public void onValueChanged(int value) {
		if (owner.initialized) {
			int workersWithoutWood = owner.stoneSlider.getValue() + owner.ironSlider.getValue();
			owner.refreshSliderIncome(owner.woodSlider, workersWithoutWood, owner.woodIncomeView, owner.woodIncomePerWorker);
		}
	}
}
