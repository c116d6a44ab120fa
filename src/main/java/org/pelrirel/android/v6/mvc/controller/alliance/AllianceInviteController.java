/*
 * Drives the alliance invite screen. Each public method creates a fresh AllianceInviteAsyncService
 * bound to a callback that casts the reply to AllianceInviteEntity and requests
 * AllianceInviteView, then starts one service call. Searching and inviting differ only in the
 * service method they call: one uses an anonymous callback and the other the named
 * InvitationCallback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceInviteAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceInviteView;

/**
 * @noinspection unchecked
 */
public final class AllianceInviteController extends BaseController {
	/**
	 * Each call builds a new service and callback pair. Nothing is kept between searches, so
	 * overlapping searches each deliver their own result.
	 */
	public final void searchPlayer2(String username) {
		AllianceInviteAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceInviteAsyncService.class, new AbstractAsyncServiceCallback(listener) {
					@Override
					public <E extends Serializable> void onServiceResult(final E serializable) {
						if (callback != null) {
							ViewRequest<?> viewRequest = new ViewRequest<>(AllianceInviteView.class,
									(AllianceInviteEntity) serializable);
							callback.onResult(viewRequest);
						}
					}
				});
		// The search starts only after the callback is attached to the service by the factory, so
		// the reply has somewhere to go.
		service.searchPlayer(username);
	}

	/**
	 * Invites the player; like searchPlayer2, the reply opens AllianceInviteView.
	 */
	public final void sendInvitation(int userId) {
		// The service is created and used in one expression, and the controller keeps no reference
		// to it.
		AsyncServiceFactory.createAsyncService(AllianceInviteAsyncService.class,
				new InvitationCallback(this, listener)).sendInvitation(userId);
	}

	/**
	 * @noinspection unchecked
	 */
	public static final class InvitationCallback extends AbstractAsyncServiceCallback {
	    final AllianceInviteController controller;

	    public InvitationCallback(AllianceInviteController allianceInviteController, Controller.ControllerListener listener) {
	        super(listener);
	        controller = allianceInviteController;
	    }

	    @Override
	    public <E extends Serializable> void onServiceResult(E e) {
	        // A null callback drops the invitation reply without opening a view.
	        if (callback != null) {
	            ViewRequest viewRequest = new ViewRequest(AllianceInviteView.class,
						(AllianceInviteEntity) e);
	            callback.onResult(viewRequest);
	        }
	    }
	}
}
