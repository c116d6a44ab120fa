/*
 * Opens SearchAlliancesView with the result cast to MapSearchPlayersAndAlliancesEntity and no
 * bundle. This is the same entity type that MapSearchPlayersAlliancesCallback and
 * SearchPlayersCallback use.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.mapsearch.SearchAlliancesView;

public final class SearchAlliancesCallback extends
		AbstractAsyncServiceCallback {
	final ActionController controller;

	public SearchAlliancesCallback(ActionController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		// If callback is null the result is dropped silently.
		if (callback != null) {
			callback.onResult(new ViewRequest<MapSearchPlayersAndAlliancesEntity>(
					SearchAlliancesView.class,
					(MapSearchPlayersAndAlliancesEntity) entity));
		}
	}

}
