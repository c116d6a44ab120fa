/*
 * Callback that wraps each service result in a ViewRequest addressed to AllianceTreasuryTabs and
 * passes it to the inherited callback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.treasury.AllianceTreasuryTabs;

public final class TreasuryTabsCallback extends AbstractAsyncServiceCallback {
    final AllianceTreasuryController controller;

    public TreasuryTabsCallback(AllianceTreasuryController controller, Controller.ControllerListener controllerListener) {
        super(controllerListener);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // A result that arrives while no callback is registered is dropped without notice. The
        // stored controller field is not read on this path.
        if (callback != null) {
            ViewRequest<E> request =
                    new ViewRequest<>(AllianceTreasuryTabs.class, serializable);
            callback.onResult(request);
        }
    }
}
