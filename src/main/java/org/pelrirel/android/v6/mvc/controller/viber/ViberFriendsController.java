/*
 * Loads two Viber tabs into ViberFriendsView: tab 0 the friends list and tab 1 the invite list.
 * Each load passes 0 as its argument and uses a ServiceCallback built from the tab index.
 * ClaimRewardCallback passes its result, with a bundle fixed at construction, to the controller's
 * updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.viber;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking2.ViberFriendsView;

public final class ViberFriendsController extends ViewControllerBase<ViberFriendsView> {
	public ViberFriendsController() {
		super(ViberFriendsView.class);
	}

	@Override
	public final void loadTab(int id) {
		// Any other index starts no request.
		switch (id) {
		case 0:
			AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new ServiceCallback(id)).loadFriends(0);
			break;
		case 1:
			AsyncServiceFactory.createAsyncService(ViberAsyncService.class, new ServiceCallback(id)).loadInviteList(0);
			break;
		}

	}

	public static final class ClaimRewardCallback extends AbstractAsyncServiceCallback
	{
	    final ViberFriendsController controller;
	    /**
	     * Supplied by whoever creates the callback and forwarded as is; the callback never adds
	     * anything to it.
	     */
	    final Bundle bundle;

	    public ClaimRewardCallback(final ViberFriendsController viberFriendsController, final Controller.ControllerListener controllerListener, final Bundle bundle) {
	        super(controllerListener);
	        this.controller = viberFriendsController;
	        this.bundle = bundle;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(final E e) {
	        // The controller's updateCallback is read when the result arrives and must be set by
	        // then.
	        this.controller.updateCallback.onResult(e, this.bundle);
	    }
	}
}
