/*
 * Chooses between the economic and the military research calculation based on the value of
 * userName.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.calculator;

import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;

public final class ResearchCalculationController extends
        TechTreeCalculationController {

    @Override
    protected void performCalculation(TechTreeAsyncService techTreeService,
                                      int resource, int production, int resource2, int cost,
                                      int time, int budget, int priority, String userName) {
        // userName must be non-null, since equals is called on it; any value other than "economic"
        // or "military" sends no request, so the service built by calculate is never used.
        if (userName.equals("economic")) {
            techTreeService.calculateEconomicResearch(resource, production,
                    resource2, cost, time, budget, priority, userName);
        } else if (userName.equals("military")) {
            techTreeService.calculateMilitaryResearch(resource, production,
                    resource2, cost, time, budget, priority, userName);
        }
    }
}
