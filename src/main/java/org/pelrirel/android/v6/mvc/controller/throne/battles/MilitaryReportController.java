/*
 * Delivers military report results in two ways. ReportCallback records whether the generals tab
 * should be shown in the bundle it was given, then opens MilitaryReportFragment with the result
 * and that bundle. BattlesPageCallback does not open a view: it passes the result to the
 * controller's updateCallback with null as the second argument. Both do nothing when their own
 * callback is unset.
 */
package org.pelrirel.android.v6.mvc.controller.throne.battles;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment;

/**
 * Declares no members of its own; ReportCallback and BattlesPageCallback each hold an instance of it.
 */
public final class MilitaryReportController extends BaseController {
    /**
     * The bundle given to the constructor is written to in place, so the caller's bundle carries
     * the has_generals_tab value after a result arrives.
     */
    public static final class ReportCallback extends AbstractAsyncServiceCallback {
        final Bundle bundle;
        final MilitaryReportController controller;

        public ReportCallback(MilitaryReportController controller, Controller.ControllerListener listener, Bundle bundle) {
            super(listener);
            this.controller = controller;
            this.bundle = bundle;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            if (this.callback != null) {
                // Other result types are passed on without setting the flag, and the bundle keeps
                // any value it already held under that key.
                if (result instanceof MilitaryReportResultEntity) {
                    this.bundle.putBoolean("has_generals_tab", ((MilitaryReportResultEntity) result).showGeneralsTab);
                }
                this.callback.onResult(new ViewRequest<>(MilitaryReportFragment.class, result, this.bundle));
            }
        }
    }

    public static final class BattlesPageCallback extends AbstractAsyncServiceCallback {
        final MilitaryReportController controller;

        public BattlesPageCallback(MilitaryReportController controller, Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            if (this.callback != null) {
                // The null check above only decides whether this runs; the result goes to the
                // controller's updateCallback, not to this callback.
                this.controller.updateCallback.onResult(result, null);
            }
        }
    }
}
