/*
 * Runs the deployment screen's actions against two services. Army moves, formation choice, bulk
 * deploy, plain load and the save and restore hooks each build a fresh DeploymentAsyncService
 * through getDeploymentService, whose callback shows every reply in DeploymentView. Item purchase
 * and item use go through ImperialItemsAsyncService with FastBuyCallback and UseItemsCallback.
 * Both of these change objects the caller passed in, the entity and the item list, before showing
 * DeploymentView. Hot offers are loaded for HotOffersView.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.deployment;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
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
        // toSave is left untouched; saving instead requests the next deployment data, which is
        // shown through the callback made in getDeploymentService.
        getDeploymentService().loadNext();
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        // savedInstanceState is not read; the service gets the fixed key "prev".
        getDeploymentService().loadPrevious("prev");
    }

    private DeploymentAsyncService getDeploymentService() {
        // A new service and callback are made on every call, so no state is carried between
        // actions here.
        DeploymentAsyncService service = AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class,
                new AbstractAsyncServiceCallback(this.listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // A null callback drops the reply; a result that is not a DeploymentEntity
                        // throws ClassCastException at the cast.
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
                new FastBuyCallback(this, listener, entity)).fastBuy(type, count, quantity, itemTypes);
    }

    /**
     * Uses the selected items from the given source ("defence"); the list is emptied on success.
     */
    public final void useItems(ArrayList<ImperialItem> items, String source) {
        AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
                new UseItemsCallback(this, listener, items)).useItems(items, source);
    }

    @Override
    public void loadHotOffers2() {
		AsyncServiceFactory.createAsyncService(ImperialItemsAsyncService.class,
				new AsyncServiceCallbackForView(listener, HotOffersView.class)).loadHotOffers();
	}

	/**
	 * Holds the DeploymentEntity given to fastBuy and edits that same object when the reply
	 * arrives, so the caller's entity changes in place.
	 */
	public static final class FastBuyCallback extends AbstractAsyncServiceCallback {

				final DeploymentController controller;
				final DeploymentEntity entity;

				public FastBuyCallback(DeploymentController controller, Controller.ControllerListener controllerListener, DeploymentEntity deploymentEntity) {
					super(controllerListener);
					this.controller = controller;
					this.entity = deploymentEntity;
				}

				@Override
				public final <E extends Serializable> void onServiceResult(E result) {
					if (this.callback != null) {
						ImperialItemsBaseEntity imperialItemsBaseEntity = (ImperialItemsBaseEntity) result;
						// Only messages, items and diamonds are replaced; every other field of the
						// entity keeps the value it had before the purchase.
						this.entity.messages = imperialItemsBaseEntity.messages;
						this.entity.imperialItems = imperialItemsBaseEntity.imperialItems;
						this.entity.availableDiamonds = imperialItemsBaseEntity.availableDiamonds;

						// flag items whose type is already equipped
						if (entity.equipedItemsType != null && entity.equipedItemsType.size() > 0) {
							// Example: with equipped types [3, 7] and new items of type 3 and 5,
							// the type 3 item is flagged. The type 5 item keeps its
							// alreadyEquipped value, since this loop only ever sets it to true.
							for (ImperialItem item : entity.imperialItems) {
								if (entity.equipedItemsType.contains(item.type)) {
									item.alreadyEquipped = true;
								}
							}
						}

						ViewRequest request = new ViewRequest<>(DeploymentView.class,
								this.entity);
						this.callback.onResult(request);
					}
				}
	}

	public static final class UseItemsCallback extends AbstractAsyncServiceCallback {
		final DeploymentController controller;
		/**
		 * This is the same list object that useItems sent to the service, so clearing it empties
		 * the caller's list too.
		 */
		final ArrayList items;

		public UseItemsCallback(DeploymentController controller, Controller.ControllerListener controllerListener, ArrayList arrayList) {
			super(controllerListener);
			this.controller = controller;
			this.items = arrayList;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (this.callback != null) {
				// The list is cleared before the view request, and only when callback is non-null;
				// with a null callback the list keeps its items.
				this.items.clear();
				ViewRequest request = new ViewRequest<>(DeploymentView.class,
						(DeploymentEntity) result);
				this.callback.onResult(request);
			}
		}
	}
}
