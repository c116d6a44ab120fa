package org.pelrirel.android.v6.mvc.controller.alliance;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.tax.AllianceTaxLogEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.tax.AllianceTaxTabsView;

/**
 * @noinspection unchecked
 */
public final class AllianceController$2 extends AbstractAsyncServiceCallback {
    final AllianceController controller;

    public AllianceController$2(AllianceController allianceController, Controller.ControllerListener listener) {
        super(listener);
        controller = allianceController;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E e) {
        if (callback != null) {
            Bundle bundle = new Bundle();
            // The result must be an AllianceTaxLogEntity. Any other type makes this cast throw,
            // and a null result makes the next line throw.
            AllianceTaxLogEntity entity = (AllianceTaxLogEntity) e;
            // AllianceTaxTabsView gets the rights flag under "hasRights" next to the entity
            // itself.
            bundle.putBoolean("hasRights", entity.hasRights);
            ViewRequest viewRequest = new ViewRequest(AllianceTaxTabsView.class, e, bundle);
            callback.onResult(viewRequest);
        }
    }
}
