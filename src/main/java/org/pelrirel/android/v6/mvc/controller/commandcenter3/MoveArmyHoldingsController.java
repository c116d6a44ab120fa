/*
 * Pages through the holdings tab of the move-army screen. Saving and restoring state call loadNext
 * or loadPrevious("prev") on a newly built MoveArmyHoldingsAsyncService. When a callback is set,
 * each reply opens MoveArmyTabsView with tab 1 selected.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter3;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyHoldingsAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyTabsView;

public final class MoveArmyHoldingsController extends BaseController {

	@Override
	public final void onSaveState(Bundle outState) {
		getService().loadNext();
	}

	@Override
	public final void onRestoreState(Bundle savedState) {
		getService().loadPrevious("prev");
	}

	private MoveArmyHoldingsAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(MoveArmyHoldingsAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (callback != null) {
							Bundle bundle = new Bundle();
							// Index 1 matches the holdings case in MoveArmyTabController.loadTab.
							bundle.putInt("arg_selected_tab", 1);
							ViewRequest<E> viewRequest = new ViewRequest<>(MoveArmyTabsView.class,
									entity, bundle);
							callback.onResult(viewRequest);
						}
					}
				});
	}
}
