/*
 * Drives the recruit screen of a barracks through the recruit service. Each entry point gets a
 * service from the factory with an anonymous callback, which wraps the result in a recruit view
 * request carrying a given bundle. Saving state loads the next page, restoring loads the previous
 * one, and loadBarracksInfo loads one barracks by id.
 */
package org.pelrirel.android.v6.mvc.controller.barracks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksRecruitAsyncService;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView;

public final class BarracksRecruitController extends BaseController {

    @Override
    public final void onSaveState(Bundle bundle) {
        getRecruitService(bundle).loadNext();
    }

    @Override
    public final void onRestoreState(Bundle bundle) {
        getRecruitService(bundle).loadPrevious("prev");
    }
    /**
     * Reloads the recruit group list of a barracks, keeping the params the home screen gives it.
     */
    public final void loadBarracksInfo(int barrackId) {
        Bundle bundle = new Bundle();
        // The bundle holds barrack_id and sets barrack_type to 1, so a view opened from this
        // reload carries both keys. Loading barracks 12 gives a bundle with barrack_id 12 and
        // barrack_type 1.
        bundle.putInt("barrack_id", barrackId);
        bundle.putInt("barrack_type", 1);
        getRecruitService(bundle).load(barrackId);
    }

    private BarracksRecruitAsyncService getRecruitService(final Bundle bundle) {
        return AsyncServiceFactory.getRecruitService(new AbstractAsyncServiceCallback(listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(
                            E entity) {
                        if (callback != null) {
                            ViewRequest viewRequest = new ViewRequest<>(BarracksRecruitView.class, (BarracksRecruitEntity) entity, bundle);
                            callback.onResult(viewRequest);
                        }
                    }
                });
    }
}
