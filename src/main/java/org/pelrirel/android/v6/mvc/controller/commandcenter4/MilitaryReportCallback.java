/*
 * Shows a military report in MilitaryReportFragment, first recording in the caller's Bundle
 * whether a generals tab should appear. The Bundle is held by reference and written into, so later
 * results reuse and overwrite the same object.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter4;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment;

public final class MilitaryReportCallback extends AbstractAsyncServiceCallback {
    final CapitulationController controller;
    final Bundle bundle;

    public MilitaryReportCallback(CapitulationController capitulationController,
                                  ControllerListener controllerListener, Bundle bundle) {
        super(controllerListener);
        this.controller = capitulationController;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // Only a MilitaryReportResultEntity sets has_generals_tab; other result types, and
            // null, leave any earlier value in the Bundle, so a flag written by a previous result
            // stays in place.
            if (result instanceof MilitaryReportResultEntity) {
                boolean showGeneralsTab = ((MilitaryReportResultEntity) result).showGeneralsTab;
                this.bundle.putBoolean("has_generals_tab", showGeneralsTab);
            }
            ViewRequest viewRequest = new ViewRequest(MilitaryReportFragment.class,
                    result, this.bundle);
            this.callback.onResult(viewRequest);
        }
    }
}
