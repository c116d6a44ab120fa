/*
 * Controller for the tribune board, following the same pattern as the announcements controller but
 * calling the tribune methods of TribuneAnnouncementsService. Each method makes a new service with
 * an anonymous callback on the inherited listener and starts one request. Replies to posting,
 * paging, opening and inviting go to the inherited updateCallback, while the first-page load
 * instead builds a ViewRequest for TribuneView and passes it to callback.
 */
package org.pelrirel.android.v6.mvc.controller.messages.tribune;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.tributeAnnouncements.TribuneAnnouncementsService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

public final class TribuneController extends BaseController implements
		TribuneActions {

	/**
	 * Posts text to the tribune; unlike the announcements version, the reply goes to
	 * updateCallback without first checking callback.
	 */
	@Override
	public final void sendText(String text) {
		TribuneAnnouncementsService service = AsyncServiceFactory.createAsyncService(
				TribuneAnnouncementsService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						TribuneController.this.updateCallback
								.onResult(result, null);
					}
				});
		service.sendTribuneText(text);
	}

	/**
	 * Loads the requested tribune page and passes the reply on without extras.
	 */
	@Override
	public final void loadPage(int page) {
		TribuneAnnouncementsService service = AsyncServiceFactory.createAsyncService(
				TribuneAnnouncementsService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						TribuneController.this.updateCallback.onResult(result,
								null);
					}
				});
		service.loadTribune(page);
	}

	/**
	 * Fixed to page 1; the reply opens TribuneView through callback instead of going through
	 * updateCallback.
	 */
	@Override
	public final void loadFirstPage() {
		TribuneAnnouncementsService service = AsyncServiceFactory.createAsyncService(
				TribuneAnnouncementsService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							// The cast requires a TribuneAnnouncementsEntity reply; any other type
							// throws ClassCastException.
							ViewRequest request = new ViewRequest(
									org.pelrirel.android.v6.mvc.view.messages.tribune.TribuneView.class,
									(TribuneAnnouncementsEntity) result);
							callback.onResult(request);
						}
					}
				});
		service.loadTribune(1);
	}

	/**
	 * playerId is final so the anonymous callback can read it when the reply arrives.
	 */
	@Override
	public final void openPlayer(final int playerId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// The id rides in a new Bundle under userId beside the result, whereas the
						// other replies pass null.
						Bundle bundle = new Bundle();
						bundle.putInt("userId", playerId);
						TribuneController.this.updateCallback.onResult(result,
								bundle);
					}
				});
		service.openPlayer(playerId);
	}

	@Override
	public final void invitePlayer(final int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						TribuneController.this.updateCallback
								.onResult(result, null);
					}
				});
		service.invite(userId);
	}
}
