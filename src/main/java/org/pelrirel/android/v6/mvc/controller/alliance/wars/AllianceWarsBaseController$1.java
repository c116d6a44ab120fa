package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment;

public final class AllianceWarsBaseController$1 extends AbstractAsyncServiceCallback {

    public AllianceWarsBaseController$1(AllianceWarsBaseController controller,
            Controller.ControllerListener listener, Bundle bundle) {
        super(listener);
        this.controller = controller;
        // The bundle is stored by reference. Writing has_generals_tab later changes the caller's
        // bundle too.
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // Only military report results set has_generals_tab. Other results reach
            // MilitaryReportFragment with the bundle unchanged.
            if (result instanceof MilitaryReportResultEntity) {
                boolean hasGenTab = ((MilitaryReportResultEntity) result).showGeneralsTab;
                bundle.putBoolean("has_generals_tab", hasGenTab);
            }
            ViewRequest viewRequest = new ViewRequest<>(
                    MilitaryReportFragment.class, result, bundle);
            callback.onResult(viewRequest);
        }
    }
    final AllianceWarsBaseController controller;
    final Bundle bundle;
}
