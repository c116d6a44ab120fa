/*
 * Handles actions from the capitulation screen: capitulating, opening a player and sending an
 * invite. Each call creates its own async service with an inline callback, starts the request and
 * returns at once. The reply arrives later through that callback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.capitulation.CapitulationAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.capitulation.CapitulationTabFragment;

public final class CapitulationController extends BaseController {

	public void capitulate(final int id) {
		// The bundle is built before the request and captured by the callback, so this same
		// bundle, with arg_change_tab set to 1, travels with the capitulation reply to
		// CapitulationTabFragment.
		final Bundle bundle = new Bundle();
		bundle.putInt("arg_change_tab", 1);
		CapitulationAsyncService service = AsyncServiceFactory
				.createAsyncService(CapitulationAsyncService.class,
						new AbstractAsyncServiceCallback(this.listener) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									ViewRequest request = new ViewRequest<>(
											CapitulationTabFragment.class,
											result, bundle);
									callback.onResult(request);
								}
							}
						});
		service.capitulate(id);
	}

	public void openPlayer(final int userId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class, new AbstractAsyncServiceCallback(
						this.listener) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// There is no callback check here: the reply always goes to
						// updateCallback, tagged in the bundle with the userId that was requested.
						Bundle bundle = new Bundle();
						bundle.putInt("userId",
								userId);
						updateCallback.onResult(result, bundle);
					}
				});
		service.openPlayer(userId);
	}

	public void invite(final int id) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, new AbstractAsyncServiceCallback(
						this.listener) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {

						// The invite reply goes to updateCallback with no bundle, so nothing
						// passed along records which id was invited.
						updateCallback.onResult(result, null);
					}
				});
		service.invite(id);
	}
}
