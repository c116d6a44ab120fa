/*
 * Controller for the announcements board that turns each user action into one asynchronous service
 * call. Each method builds a fresh service through AsyncServiceFactory with an anonymous callback
 * bound to the inherited listener, then fires the request, and the reply arrives later in
 * onServiceResult. Replies to posting, paging, opening and inviting go to the inherited
 * updateCallback together with an optional Bundle. The first-page load instead wraps its reply in
 * a ViewRequest for AnnouncementsView and hands it to callback.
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

public final class TribuneAnnouncementsController extends BaseController
		implements TribuneActions {

	/**
	 * Posts text to the announcements board; the reply is forwarded to updateCallback only while
	 * callback is non-null.
	 */
	@Override
	public final void sendText(String text) {
		TribuneAnnouncementsService service = AsyncServiceFactory.createAsyncService(
				TribuneAnnouncementsService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						if (callback != null) {
							TribuneAnnouncementsController.this.updateCallback
									.onResult(result, null);
						}
					}
				});
		service.sendAnnouncementsText(text);
	}

	/**
	 * Loads whichever page the caller picks and passes the reply on with no extras.
	 */
	@Override
	public final void loadPage(int page) {
		TribuneAnnouncementsService service = AsyncServiceFactory.createAsyncService(
				TribuneAnnouncementsService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						TribuneAnnouncementsController.this.updateCallback
								.onResult(result, null);
					}
				});
		service.loadAnnouncements(page);
	}

	/**
	 * Always asks for page 1 and, unlike loadPage, answers with a ViewRequest rather than through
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
							// The cast requires the service to return a TribuneAnnouncementsEntity
							// here; any other result type throws ClassCastException.
							ViewRequest request = new ViewRequest(
									org.pelrirel.android.v6.mvc.view.messages.tribune.AnnouncementsView.class,
									(TribuneAnnouncementsEntity) result);
							callback.onResult(request);
						}
					}
				});
		service.loadAnnouncements(1);
	}

	/**
	 * playerId is final so the anonymous callback can capture it and use it after the reply
	 * arrives.
	 */
	@Override
	public final void openPlayer(final int playerId) {
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				RankingAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(
							E result) {
						// The id is attached under the key userId so the receiver gets it
						// alongside the result; the other methods pass null instead.
						Bundle bundle = new Bundle();
						bundle.putInt("userId", playerId);
						TribuneAnnouncementsController.this.updateCallback
								.onResult(result, bundle);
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
						TribuneAnnouncementsController.this.updateCallback
								.onResult(result, null);
					}
				});
		service.invite(userId);

	}
}
