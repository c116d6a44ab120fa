/*
 * Shows the players ranking for a search result. The entity is cast to RankingPlayersEntity and
 * sent to RankingPlayersView with a fresh bundle that marks the request as coming from a search.
 */
package org.pelrirel.android.v6.mvc.controller.dispatch;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayersView;

public final class RankingPlayersSearchCallback extends AbstractAsyncServiceCallback {
	final ActionController controller;

	public RankingPlayersSearchCallback(ActionController controller, Controller.ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E entity) {
        Bundle foundUserBundle = new Bundle();
        // from_search is the only key in this bundle and is always true for requests made here.
        foundUserBundle.putBoolean("from_search", true);
        ViewRequest<RankingPlayersEntity> viewRequest2 = new ViewRequest<RankingPlayersEntity>(RankingPlayersView.class,
                (RankingPlayersEntity) entity, foundUserBundle);
		callback.onResult(viewRequest2);
	}
}
