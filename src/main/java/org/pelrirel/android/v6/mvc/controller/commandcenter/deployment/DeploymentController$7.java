package org.pelrirel.android.v6.mvc.controller.commandcenter.deployment;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;

/**
 * Merges an imperial-items result into the captured DeploymentEntity and shows that same entity.
 * It does not show the items result.
 */
public final class DeploymentController$7 extends AbstractAsyncServiceCallback {

			final DeploymentController val$controller;
			final DeploymentEntity val$entity;

			public DeploymentController$7(DeploymentController controller, Controller.ControllerListener controllerListener, DeploymentEntity deploymentEntity) {
				super(controllerListener);
				this.val$controller = controller;
				this.val$entity = deploymentEntity;
			}

			@Override
			public final <E extends Serializable> void onServiceResult(E result) {
				if (this.callback != null) {
					ImperialItemsBaseEntity imperialItemsBaseEntity = (ImperialItemsBaseEntity) result;
					// These three fields are overwritten on the shared entity, replacing any
					// values it held before.
					this.val$entity.messages = imperialItemsBaseEntity.messages;
					this.val$entity.imperialItems = imperialItemsBaseEntity.imperialItems;
					this.val$entity.availableDiamonds = imperialItemsBaseEntity.availableDiamonds;

					// flag items whose type is already equipped
					if (val$entity.equipedItemsType != null && val$entity.equipedItemsType.size() > 0) {
						// The flag is only ever set to true and never cleared. For example, with
						// equipped types {2} and items of types 1, 2, 2, the two type-2 items are
						// flagged. A null item list throws here.
						for (ImperialItem item : val$entity.imperialItems) {
							if (val$entity.equipedItemsType.contains(item.type)) {
								item.alreadyEquipped = true;
							}
						}
					}

					ViewRequest request = new ViewRequest<>(DeploymentView.class,
							this.val$entity);
					this.callback.onResult(request);
				}
			}
}
