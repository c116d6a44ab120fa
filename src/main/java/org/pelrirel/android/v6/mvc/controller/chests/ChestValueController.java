/*
 * Loads the data for the chests view according to a request code. Code 0 re-authenticates the
 * stored current user and then reports result 0 with no data through resultCallback. Code 1 asks a
 * CommonAsyncService for the chest value, and a ServiceCallback tagged with code 1 receives the
 * reply. Any other code does nothing.
 */
package org.pelrirel.android.v6.mvc.controller.chests;

import java.io.Serializable;

import org.pelrirel.android.v6.authentication.AuthenticationHelper;
import org.pelrirel.android.v6.authentication.Authenticator;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.common.CommonAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.social.SocialProfileView;

/**
 * Loads the data of the chests view.
 */
public final class ChestValueController extends
		ViewControllerBase<SocialProfileView> {

	public BaseViewFragment<? extends Serializable, ? extends Controller> parentView;

	public ChestValueController() {
		super(SocialProfileView.class);
	}

	@Override
	public final void loadTab(int request) {
		switch (request) {
		case 0:
			// authenticates the current user again and then refreshes the view
			if (resultCallback != null) {
				// The listener is optional, so the start notice is sent only when one is attached.
				if (listener != null) {
					listener.onServiceCallStart();
				}
				UserSingleton userSingleton = UserSingleton.getInstance();
				AuthenticationHelper authenticationHelper = AuthenticationHelper
						.forUser(userSingleton.userId);
				authenticationHelper.authenticate(null,
						new Authenticator.AuthenticationCallback() {
							@Override
							public void onAuthenticated() {
								// resultCallback is read again when authentication completes, not
								// when it started, so a callback cleared in between gets no call.
								if (resultCallback != null) {
									resultCallback.onResult(0, null);
								}
							}
						});
			}
			break;
		case 1:
			CommonAsyncService service = AsyncServiceFactory
					.createAsyncService(CommonAsyncService.class,
							new ViewControllerBase.ServiceCallback(request));
			service.getChestValue(2.0F);
			break;
		default:
			break;
		}
	}
}
