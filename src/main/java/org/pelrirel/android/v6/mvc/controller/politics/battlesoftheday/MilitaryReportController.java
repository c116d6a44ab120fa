/*
 * Handles military report answers in two nested callbacks. ReportResultCallback opens
 * MilitaryReportFragment with the result and a Bundle supplied by the caller, and adds a
 * has_generals_tab flag when the result is a MilitaryReportResultEntity. BattlesPageCallback
 * passes its answer to the controller's updateCallback with null extras. Both do nothing while
 * their callback field is null.
 */
package org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment;

/**
 * Holds no fields or methods of its own; its service callbacks are its nested classes.
 */
public final class MilitaryReportController extends BaseController {

    public static final class ReportResultCallback extends AbstractAsyncServiceCallback {
        final MilitaryReportController controller;
        /**
         * The caller's Bundle is written to in place, so it gains the generals-tab flag, and the
         * same reference is passed to the ViewRequest.
         */
        final Bundle bundle;

        public ReportResultCallback(MilitaryReportController controller, ControllerListener listener, Bundle bundle) {
            super(listener);
            this.controller = controller;
            this.bundle = bundle;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            if (callback != null) {
                // A null result or one of any other type skips the flag but still opens the
                // fragment. The Bundle then keeps whatever has_generals_tab value it already held,
                // if any.
                if (result instanceof MilitaryReportResultEntity) {
                    MilitaryReportResultEntity castedResult = (MilitaryReportResultEntity) result;
                    bundle.putBoolean("has_generals_tab", castedResult.showGeneralsTab);
                }
                ViewRequest request = new ViewRequest<>(MilitaryReportFragment.class, result, bundle);
                callback.onResult(request);
            }
        }
    }

    public static final class BattlesPageCallback extends AbstractAsyncServiceCallback {
        final MilitaryReportController controller;

        public BattlesPageCallback(MilitaryReportController controller, ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            if (callback != null) {
                controller.updateCallback.onResult(result, null);
            }
        }
    }
}
