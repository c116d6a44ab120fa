/*
 * Keeps the owner's income and idle counts in step with the iron slider. When it moves after a
 * finished refresh, the wood and stone total is passed as the room the iron slider must leave for
 * the others.
 */
package org.pelrirel.android.v6.mvc.view.resources;

import org.pelrirel.android.v6.custom.view.CustomSlider;

final class IronSliderListener implements CustomSlider.OnSliderValueChangedListener {
	final CurrentProvinceResourcesView owner;

	IronSliderListener(CurrentProvinceResourcesView currentProvinceResourcesView) {
		this.owner = currentProvinceResourcesView;
	}

	@Override
	public void onValueChanged(int value) {
		if (owner.initialized) {
			int workersWithoutIron = owner.stoneSlider.getValue() + owner.woodSlider.getValue();
			owner.refreshSliderIncome(owner.ironSlider, workersWithoutIron, owner.ironIncomeView, owner.ironIncomePerWorker);
		}
	}
}
