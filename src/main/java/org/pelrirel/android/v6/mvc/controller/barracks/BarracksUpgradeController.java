/*
 * Drives the barracks upgrade screen through the upgrade service. Saving and restoring state use
 * an anonymous callback that opens the upgrade view without a bundle. loadBarracksInfo uses the
 * nested UpgradeCallback, so the view receives a bundle with the barracks id and type. Both
 * callbacks cast the result to an upgrade entity and do nothing when the listener's callback is
 * null.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksUpgradeAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeView;

public final class BarracksUpgradeController extends BaseController {

    /**
     * Both save and restore ignore bundle, so the upgrade view opens without arguments, unlike
     * UpgradeCallback.
     */
    @Override
    public final void onSaveState(Bundle bundle) {
        getUpgradeService().loadNext();
    }

    @Override
    public final void onRestoreState(Bundle bundle) {
        getUpgradeService().loadPrevious("prev");
    }

    /**
     * Reloads the upgrade group list of a barracks, keeping the params the home screen gives it.
     */
    public final void loadBarracksInfo(int barrackId) {
        Bundle bundle = new Bundle();
        bundle.putInt("barrack_id", barrackId);
        // Here barrack_type is 4, where the recruit reload sets 1. Loading barracks 12 gives
        // barrack_id 12 and barrack_type 4.
        bundle.putInt("barrack_type", 4);
        // This uses UpgradeCallback rather than getUpgradeService, because the anonymous callback
        // there builds its request without any bundle.
        AsyncServiceFactory.getUpgradeService(new UpgradeCallback(this, listener, bundle)).load(barrackId);
    }

    private BarracksUpgradeAsyncService getUpgradeService() {
        return AsyncServiceFactory.getUpgradeService(
                new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E entity) {
                        if (callback != null) {
                            ViewRequest viewRequest = new ViewRequest<>(BarracksUpgradeView.class, (BarracksUpgradeEntity) entity);
                            callback.onResult(viewRequest);
                        }
                    }
                });
    }

    /**
     * Keeps the bundle given at construction and attaches it to the upgrade view request.
     */
    public static final class UpgradeCallback extends AbstractAsyncServiceCallback {
        final BarracksUpgradeController controller;
        final Bundle bundle;

        public UpgradeCallback(BarracksUpgradeController controller, Controller.ControllerListener controllerListener, Bundle bundle) {
            super(controllerListener);
            this.controller = controller;
            this.bundle = bundle;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            if (this.callback != null) {
                ViewRequest viewRequest = new ViewRequest<>(BarracksUpgradeView.class, (BarracksUpgradeEntity) serializable, this.bundle);
                this.callback.onResult(viewRequest);
            }
        }
    }
}
