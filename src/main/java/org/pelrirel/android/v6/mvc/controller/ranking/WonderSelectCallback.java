/*
 * Marks the chosen wonder on a loaded wonder ranking and asks for RankingWondersView to show that
 * entity.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingWondersEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView;

public final class WonderSelectCallback extends AbstractAsyncServiceCallback {

	final RankingController rankingController;
	final int wonderId;

	public WonderSelectCallback(RankingController rankingController,
			ControllerListener listener, int wonderId) {
		super(listener);
		this.rankingController = rankingController;
		this.wonderId = wonderId;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E result) {
		// The result must be a non-null RankingWondersEntity: another type fails at the cast and
		// null fails at the field write. The id is set on the service's own entity before it goes
		// into the request.
		RankingWondersEntity rankingEntity = (RankingWondersEntity) result;
		rankingEntity.selectedWonderId = wonderId;

		ViewRequest request = new ViewRequest<>(RankingWondersView.class, rankingEntity);
		// The callback is used without a null check, so it must be set when the service answers.
		callback.onResult(request);
	}
}
