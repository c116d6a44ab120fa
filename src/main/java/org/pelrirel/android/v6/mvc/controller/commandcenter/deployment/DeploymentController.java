package org.pelrirel.android.v6.mvc.controller.commandcenter.deployment;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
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

    public final void load() {
        getDeploymentService().load();
    }

    /**
     * Moves count units of armyId: deployment 1 into the garrison, 2 out to the field.
     */
    public final void moveArmy(String armyId, int deployment, int count) {
        getDeploymentService().moveArmy(armyId, deployment, count);
    }

    public final void deployAllOnField() {
        getDeploymentService().deployAllOnField();
    }

    public final void allInGarrison() {
        getDeploymentService().allInGarrison();
    }

    public final void selectFormation(int formationId) {
        getDeploymentService().selectFormation(formationId);
    }

    /**
     * Buys the item and merges the new item bar into entity, which is shown again.
     */
    public final void fastBuy(int type, int count, int quantity, ArrayList<Integer> itemTypes,
            DeploymentEntity entity) {
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new DeploymentController$7(this, listener, entity)).fastBuy(type, count, quantity, itemTypes);
    }

    /**
     * Uses the selected items from the given source ("defence"); the list is emptied on success.
     */
    public final void useItems(ArrayList<ImperialItem> items, String source) {
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new DeploymentController$8(this, listener, items)).useItems(items, source);
    }

    @Override
    public void loadHotOffers2() {
		AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new AsyncServiceCallbackForView(listener, HotOffersView.class)).loadHotOffers();
	}
}
