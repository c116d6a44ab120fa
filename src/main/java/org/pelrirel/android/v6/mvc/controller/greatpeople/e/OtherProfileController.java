/*
 * Loads another user's profile for the profile screen. The service result becomes a ProfileView
 * request titled with the user's name, carrying the user id and fromMarriages set to 0. That flag
 * is what tells it apart from MarriageProfileController's otherwise identical path.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.e;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;

public final class OtherProfileController extends BaseController {

	@Override
	public final void openProfileTab(final int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public final <E extends Serializable> void onServiceResult(E model) {
						// Cast and read at once, so the service must deliver a non-null
						// MyProfileTabEntity.
						MyProfileTabEntity profile = (MyProfileTabEntity) model;
						Bundle arguments = new Bundle();
						arguments.putString("title", profile.userName);
						arguments.putInt("userId", userId);
						arguments.putInt("fromMarriages", 0);
						ViewRequest request = new ViewRequest<>(
								ProfileView.class, model, arguments);
						callback.onResult(request);
					}
				});
		// The callback captures userId, so the arguments match the profile asked for here even
		// when the controller serves several calls.
		service.loadOtherProfile(userId);
	}

}
