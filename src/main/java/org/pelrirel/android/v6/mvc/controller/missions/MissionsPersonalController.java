/*
 * Holds two callbacks for personal missions requests and declares no methods of its own.
 * SendMissionCallback passes a reply, together with the bundle given at construction, to the
 * controller's updateCallback. PersonalMissionsCallback wraps the reply in a MissionsFragment
 * request on tab 0. It takes hasAlliance from the entity when that is a MissionsPersonalEntity and
 * uses true otherwise.
 */
package org.pelrirel.android.v6.mvc.controller.missions;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsPersonalEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;

/**
 * Callbacks for this controller are its nested SendMissionCallback and PersonalMissionsCallback
 * classes.
 */
public final class MissionsPersonalController extends BaseController {
    public static final class SendMissionCallback extends AbstractAsyncServiceCallback {
        final MissionsPersonalController controller;
        final Bundle args;

        public SendMissionCallback(MissionsPersonalController controller, Controller.ControllerListener listener, Bundle args) {
            super(listener);
            this.controller = controller;
            this.args = args;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            // The reply bypasses callback and view building; args are the ones given when this
            // callback was created.
            controller.updateCallback.onResult(entity, args);
        }
    }

    public static final class PersonalMissionsCallback extends AbstractAsyncServiceCallback {
        final MissionsPersonalController controller;
        final int tab;

        public PersonalMissionsCallback(MissionsPersonalController controller, Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
            // Fixed at 0, because the constructor offers no way to choose another tab.
            this.tab = 0;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E entity) {
            if (callback != null) {
                // Example: a MissionsPersonalEntity with isInAlliance false yields false, and any
                // other entity yields true.
                boolean hasAlliance = entity instanceof MissionsPersonalEntity ? ((MissionsPersonalEntity) entity).isInAlliance : true;
                Bundle args = new Bundle();
                args.putBoolean("hasAlliance", hasAlliance);
                args.putInt("arg_selected_tab", tab);
                // Unlike the MissionsController variant, this request also sets
                // close_from_back_button to true.
                args.putBoolean("close_from_back_button", true);
                ViewRequest request = new ViewRequest<>(MissionsFragment.class, entity, args);
                callback.onResult(request);
            }
        }
    }
}
