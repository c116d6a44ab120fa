/*
 * Base for profile controllers. It opens a great person's profile in ProfileTabsView, choosing
 * between the pending-to-court load and the regular load. It also opens AttackGeneralsView with
 * the attack-general list and a bundle supplied by the caller. Both paths create an async service
 * with an anonymous callback that builds the view request once the result arrives.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackGeneralAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackGeneralsView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabsView;

public abstract class BaseProfileController extends BaseController {
	/**
	 * One Bundle is shared by every openProfile result: keys are written into this same instance
	 * each time, so values put by earlier calls or other code stay unless overwritten.
	 */
	public Bundle extras = new Bundle();

	public void openProfile(final int personId,
			final boolean isPendingToCourt, final boolean isBaby,
			final boolean isAlive) {
		ProfileAsyncService service = AsyncServiceFactory
				.createAsyncService(ProfileAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									extras.putInt("personId", personId);
									extras.putBoolean("isPendingToCourt",
											isPendingToCourt);
									extras.putBoolean("isBaby", isBaby);
									extras.putBoolean("isAlive", isAlive);
									extras.putBoolean(
											"dont_go_to_top_of_screen", true);
									ViewRequest request = new ViewRequest<>(
											ProfileTabsView.class, model,
											extras);
									callback.onResult(request);
								}
							}

						});
		// The same flag that picks the service call here is also put into extras when the result
		// arrives.
		if (isPendingToCourt) {
			service.loadPendingToCourtPersonProfile(personId);
		} else {
			service.loadProfile(personId);
		}
	}

	public final void loadAttackGenerals(final Bundle bundle) {
		AttackGeneralAsyncService service = AsyncServiceFactory
				.createAsyncService(AttackGeneralAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public final <E extends Serializable> void onServiceResult(
									E model) {
								if (callback != null) {
									ViewRequest request = new ViewRequest<>(
											AttackGeneralsView.class,
											(AttackGeneralEntity) model, bundle);
									callback.onResult(request);
								}
							}

						});
		service.load();
	}

}
