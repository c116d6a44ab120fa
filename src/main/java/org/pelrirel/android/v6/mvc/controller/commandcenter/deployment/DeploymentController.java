package org.pelrirel.android.v6.mvc.controller.commandcenter.deployment;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;

public final class DeploymentController extends BaseController {

    @Override
    public void onSaveState(Bundle toSave) {
        getDeploymentService().loadNext();
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        getDeploymentService().loadPrevious("prev");
    }

    /**
     * Each call creates a new service. Its results must be DeploymentEntity or the cast throws.
     */
    private DeploymentAsyncService getDeploymentService() {
        DeploymentAsyncService service = AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class,
                new AbstractAsyncServiceCallback(this.listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        if (callback != null) {
                            ViewRequest request = new ViewRequest<>(DeploymentView.class,
                                    (DeploymentEntity) result);
                            callback.onResult(request);
                        }
                    }
                });
        return service;
    }

    @Override
    public void loadHotOffers2() {
		AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new AsyncServiceCallbackForView(listener, HotOffersView.class)).loadHotOffers();
	}
}
