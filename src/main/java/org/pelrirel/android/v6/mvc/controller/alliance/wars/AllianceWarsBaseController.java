/*
 * Holds two reply callbacks for alliance war requests; beyond BaseController, the controller
 * itself adds only an empty constructor. MilitaryReportCallback opens MilitaryReportFragment with
 * the result and a bundle from the caller, after first recording in that bundle whether a generals
 * tab is to be shown. WarBattlesCallback passes its result to the controller's updateCallback with
 * no bundle.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment;

public final class AllianceWarsBaseController extends BaseController {// NOSONAR

    public AllianceWarsBaseController() {
    }

    public static final class MilitaryReportCallback extends AbstractAsyncServiceCallback {

        public MilitaryReportCallback(AllianceWarsBaseController controller,
                Controller.ControllerListener listener, Bundle bundle) {
            super(listener);
            this.controller = controller;
            // The caller's bundle is stored and written into, not copied, so the has_generals_tab
            // flag set below also changes the caller's object.
            this.bundle = bundle;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            if (callback != null) {
                // Results of other types skip the flag and pass on with the bundle as it was
                // given. For a MilitaryReportResultEntity the bundle must be non-null, or
                // putBoolean throws.
                if (result instanceof MilitaryReportResultEntity) {
                    boolean hasGenTab = ((MilitaryReportResultEntity) result).showGeneralsTab;
                    bundle.putBoolean("has_generals_tab", hasGenTab);
                }
                // The view gets both the raw result and the bundle, so it can read
                // has_generals_tab alongside the report.
                ViewRequest viewRequest = new ViewRequest<>(
                        MilitaryReportFragment.class, result, bundle);
                callback.onResult(viewRequest);
            }
        }
        final AllianceWarsBaseController controller;
        final Bundle bundle;
    }

    public static final class WarBattlesCallback extends AbstractAsyncServiceCallback {

        public WarBattlesCallback(AllianceWarsBaseController controller,
                Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E result) {
            if ((callback != null) && (callback != null)) {
                // The result goes on with a null bundle through the controller's updateCallback,
                // so controller must be non-null.
                controller.updateCallback.onResult(result, null);
            }
        }
        final AllianceWarsBaseController controller;
    }
}
