/*
 * Turns an asynchronous service result into a request for MoveArmyTabsView. It always attaches an
 * extras bundle, which carries the alliance-holding flag when the result is a
 * MoveArmyCurrentEntity, and sends the request to the inherited callback only if that callback is
 * set.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyTabsView;

public final class MoveArmyCallback extends AbstractAsyncServiceCallback {
	private final DeploymentController controller;

	public MoveArmyCallback(DeploymentController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			// A new bundle is made for every result, so the request always has extras, even when
			// the bundle stays empty.
			Bundle bundle = new Bundle();
			// instanceof is false for null and for other types, so those results skip the flag
			// instead of throwing. For example, an entity with isInAllianceHolding true gives
			// is_in_alliance_holding=true, and any other result gives an empty bundle.
			if (serializable instanceof MoveArmyCurrentEntity) {
				MoveArmyCurrentEntity moveArmyCurrentEntity =
						(MoveArmyCurrentEntity) serializable;
				bundle.putBoolean("is_in_alliance_holding",
						moveArmyCurrentEntity.isInAllianceHolding);
			}

			ViewRequest request = new ViewRequest<>(
					MoveArmyTabsView.class, serializable, bundle);

			callback.onResult(request);
		}
	}
}
