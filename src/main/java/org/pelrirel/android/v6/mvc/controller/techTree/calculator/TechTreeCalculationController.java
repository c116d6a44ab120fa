/*
 * Template for calculator controllers: calculate builds a TechTreeAsyncService whose callback
 * forwards any result to updateCallback, then lets the subclass choose which calculation to start
 * with the given inputs.
 */
package org.pelrirel.android.v6.mvc.controller.techTree.calculator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.techTree.TechTreeAsyncService;

public abstract class TechTreeCalculationController extends BaseController {

    public void calculate(int resource, int production, int resource2,
                          int cost, int time, int budget, int priority, String userName) {
        TechTreeAsyncService service = AsyncServiceFactory.createAsyncService(TechTreeAsyncService.class, new AbstractAsyncServiceCallback(listener) {

            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // Unlike the tavern callbacks, this forwards without checking callback, passing
                // null as the second argument.
                updateCallback.onResult(result, null);
            }
        });
        // The service must exist before this call, because subclasses only issue the request on
        // it.
        performCalculation(service, resource, production, resource2, cost, time, budget, priority, userName);
    }

    /**
     * Subclasses pick the service method and may drop inputs, as the alliance calculations do with
     * priority.
     */
    protected abstract void performCalculation(TechTreeAsyncService techTreeService,
                                               int resource, int production, int resource2,
                                               int cost, int time, int budget,
                                               int priority, String userName);
}
