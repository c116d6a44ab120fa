/*
 * Loads another user's profile and, once it arrives, asks for ProfileView with the user's name as
 * title, the user id, and fromMarriages set to 1. It follows the same path as
 * OtherProfileController, which sends 0 for that flag.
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

public final class MarriageProfileController extends BaseController {

	@Override
	public final void openProfileTab(final int userId) {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public final <E extends Serializable> void onServiceResult(E model) {
						// The model is cast and read at once, so the service must deliver a
						// non-null MyProfileTabEntity.
						MyProfileTabEntity profile = (MyProfileTabEntity) model;
						Bundle arguments = new Bundle();
						arguments.putString("title", profile.userName);
						arguments.putInt("userId", userId);
						arguments.putInt("fromMarriages", 1);
						ViewRequest request = new ViewRequest<>(
								ProfileView.class, model, arguments);
						callback.onResult(request);
					}
				});
		// userId is captured by the anonymous callback, so the arguments always name the profile
		// requested by this call.
		service.loadOtherProfile(userId);
	}

}
