/*
 * Passes every calculator input, priority included, to the building calculation on
 * TechTreeAsyncService.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.calculator;

import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;

public final class BuildingCalculationController extends
		TechTreeCalculationController {

	@Override
	protected void performCalculation(TechTreeAsyncService techTreeService,
			int resource, int production, int resource2, int cost, int time,
			int budget, int priority, String userName) {
		// Argument order matches the performCalculation signature one for one.
		techTreeService.calculateBuilding(resource, production, resource2, cost, time, budget, priority, userName);
	}

}
