/*
 * Drives the current-location tab of the move-army screen. Saving and restoring state page through
 * a newly built MoveArmyCurrentAsyncService, and each reply opens MoveArmyTabsView. The reply
 * carries is_in_alliance_holding whenever it is a MoveArmyCurrentEntity. openHoldings takes a
 * separate path: it loads holdings and hands the reply, together with the caller's bundle, to
 * MoveArmyCurrentHoldingsCallback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter3;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyTabsView;

public final class MoveArmyCurrentController extends BaseController {

	@Override
	public final void onSaveState(Bundle outState) {
		getService().loadNext();
	}

	@Override
	public final void onRestoreState(Bundle savedState) {
		getService().loadPrevious("prev");
	}

	/**
	 * Loads the holdings the picked units can move to; params (with "unitItems") go on to
	 * MoveArmyCurrentHoldingsView.
	 */
	public final void openHoldings(Bundle params) {
		// The params bundle is not read here. It is passed as it is to the callback, which uses it
		// as the arguments of the resulting view request.
		AsyncServiceFactory.createAsyncService(MoveArmyCurrentAsyncService.class,
				new MoveArmyCurrentHoldingsCallback(this, listener, params)).loadHoldings();
	}

	private MoveArmyCurrentAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(MoveArmyCurrentAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							// The instanceof check lets other entity types through as well; they
							// still open the tabs view, just with an empty bundle.
							if (entity instanceof MoveArmyCurrentEntity) {
								MoveArmyCurrentEntity moveArmyCurrentEntity = (MoveArmyCurrentEntity) entity;
								bundle.putBoolean("is_in_alliance_holding", moveArmyCurrentEntity.isInAllianceHolding);
							}
							// No arg_selected_tab is put here, whereas the holdings and armies
							// controllers set 1 and 2.
							ViewRequest<E> viewRequest = new ViewRequest<>(MoveArmyTabsView.class,
									entity, bundle);
							callback.onResult(viewRequest);
						}
					}
				});
	}
}
