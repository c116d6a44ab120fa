/*
 * Shows MapSearchPlayersAlliancesView for a result holding both players and alliances, with the
 * entity cast to MapSearchPlayersAndAlliancesEntity. No bundle is attached, so the view gets only
 * the entity.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchPlayersAndAlliancesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.map.search.MapSearchPlayersAlliancesView;

public final class MapSearchPlayersAlliancesCallback extends
		AbstractAsyncServiceCallback {
	final ActionController controller;

	public MapSearchPlayersAlliancesCallback(ActionController controller,
			Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
		// When callback is null the result is dropped without error; an entity of another type
		// fails the cast.
		if (callback != null) {
			ViewRequest<MapSearchPlayersAndAlliancesEntity> viewRequest = new ViewRequest<MapSearchPlayersAndAlliancesEntity>(
					MapSearchPlayersAlliancesView.class,
					(MapSearchPlayersAndAlliancesEntity) entity);
			callback.onResult(viewRequest);
		}
	}

}
