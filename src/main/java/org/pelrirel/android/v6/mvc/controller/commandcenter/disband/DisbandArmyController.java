/*
 * Connects the disband screen to DisbandAsyncService. Saving and restoring state ask a newly built
 * service for the next or previous page, and getService's callback wraps each reply in a
 * ViewRequest for DisbandArmyView. disbandArmy builds a separate service whose reply goes to
 * updateCallback rather than to callback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.disband;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.disband.DisbandAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.disband.DisbandArmyView;

public final class DisbandArmyController extends BaseController {

	@Override
	public final void onSaveState(Bundle bundle) {
		// The page reply does not come back here; it is delivered later through the callback built
		// in getService.
		getService().loadNext();
	}

	@Override
	public final void onRestoreState(Bundle bundle) {
		getService().loadPrevious("prev");
	}

	/**
	 * Each call creates a new service and callback, so nothing is cached between a save and a
	 * restore.
	 */
	private DisbandAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(DisbandAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						// When no callback is set, the loaded page is dropped without error.
						if (callback != null) {
							// The cast assumes the service replies with a DisbandArmyEntity; any
							// other type throws ClassCastException here.
							DisbandArmyEntity disbandArmyEntity = (DisbandArmyEntity) entity;
							ViewRequest<DisbandArmyEntity> viewRequest = new ViewRequest<DisbandArmyEntity>(
									DisbandArmyView.class, disbandArmyEntity);
							callback.onResult(viewRequest);
						}
					}
				});
	}

	public final void disbandArmy(String armyId, int quantity) {
		DisbandAsyncService service = AsyncServiceFactory.createAsyncService(DisbandAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						// The raw reply is passed with null as the second argument, and no view
						// class is attached.
						DisbandArmyController.this.updateCallback.onResult(entity, null);
					}
				});
		service.disband(armyId, quantity);
	}
}
