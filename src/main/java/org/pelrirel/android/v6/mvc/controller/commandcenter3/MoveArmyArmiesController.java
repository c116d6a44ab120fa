/*
 * Pages through the armies tab of the move-army screen. Saving and restoring state call loadNext
 * or loadPrevious("prev") on a newly built MoveArmyArmiesAsyncService. Every reply is wrapped in a
 * ViewRequest for MoveArmyTabsView, with tab 2 selected.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter3;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyArmiesAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.movearmy.MoveArmyTabsView;

public final class MoveArmyArmiesController extends BaseController {

	@Override
	public final void onSaveState(Bundle outState) {
		getService().loadNext();
	}

	@Override
	public final void onRestoreState(Bundle savedState) {
		getService().loadPrevious("prev");
	}

	private MoveArmyArmiesAsyncService getService() {
		return AsyncServiceFactory.createAsyncService(MoveArmyArmiesAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						// A fresh bundle is built for each reply. Index 2 is the same index that
						// MoveArmyTabController.loadTab uses to load armies.
						Bundle bundle = new Bundle();
						bundle.putInt("arg_selected_tab", 2);
						ViewRequest<E> viewRequest = new ViewRequest<>(MoveArmyTabsView.class,
								entity, bundle);
						callback.onResult(viewRequest);
					}
				});
	}
}
