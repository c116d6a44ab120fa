/*
 * Sends a calculator request to the alliance-building calculation of TechTreeAsyncService.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.calculator;

import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;

public final class AllianceBuildingCalculationController extends
        TechTreeCalculationController {

    @Override
    protected void performCalculation(TechTreeAsyncService techTreeService,
                                      int resource, int production, int resource2, int cost,
                                      int time, int budget, int priority, String userName) {
        // The priority argument is not forwarded; the other six numbers and userName go through in
        // their original order.
        techTreeService.calculateAllianceBuilding(resource, production,
                resource2, cost, time, budget, userName);
    }
}
