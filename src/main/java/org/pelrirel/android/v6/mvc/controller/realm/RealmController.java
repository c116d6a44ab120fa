package org.pelrirel.android.v6.mvc.controller.realm;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.chooseRealm.ChooseRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.gdpr.GDPRService;
import org.pelrirel.android.v6.mvc.service.login.EndRealmAsyncService;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView3;
import org.pelrirel.android.v6.mvc.view.login.vacation.VacationView2;

/**
 * Controller for choosing, entering and leaving realms. Every request is asynchronous, and each
 * callback drops its result silently when no callback is set.
 */
public final class RealmController extends BaseController {
	/**
	 * Method used to obtain the Realm {@link VillageEntity}.
	 * @param realmId
	 *            The id of the realm.
	 */
	public final void loadRealm2(int realmId) {
		// The village result goes to updateCallback with no extras, so the current screen is
		// updated rather than a new view being opened.
		AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					updateCallback.onResult(result, null);
				}
			}
		}).loadRealm(realmId);
	}

	/**
	 * Method used for getting Data to fill in
	 * {@link org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView} .
	 */

	public final void loadChooseRealm(Map<String, Map<String, String>> headers) {
		// The headers map goes to the service unchanged. The result is shown in ChooseRealmView.
		ChooseRealmAsyncService service = AsyncServiceFactory.createAsyncService(ChooseRealmAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewRequest<ChooseRealmEntity> request = new ViewRequest<ChooseRealmEntity>(ChooseRealmView.class, (ChooseRealmEntity) result);
					callback.onResult(request);
				}
			}
		});
		service.load(headers);
	}

	/**
	 * Method used for registering a new realm.
	 * @param realmId
	 *            The id of the realm.
	 */

	public final void registerNewRealm2(int realmId) {
		AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					updateCallback.onResult(result, null);
				}
			}
		}).registerNewRealm(realmId);
	}

	/**
	 * @param realmId id of the realm
 	 */
	public final void loadVacationMode(final int realmId) {
		// This is final so the callback can attach this same bundle to the ViewRequest once the
		// result arrives.
		final Bundle bundle = new Bundle();
		bundle.putBoolean("send register and device", true);
		AsyncServiceFactory.getVillageAsyncService(new AbstractAsyncServiceCallback(listener) {

			@SuppressWarnings("unchecked")
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewRequest<VillageEntity> request = new ViewRequest<VillageEntity>(VacationView2.class, (VillageEntity) result, bundle);
					// Like a village load, the realm's screen replaces the chooser.
					request.clearStack = true;
					callback.onResult(request);
				}

			}
		}).loadVacantionMod(realmId);
	}
	/**
	 * Loads end-of-realm data for the realm and opens EndRealmView3 with the "send register and
	 * device" flag set.
	 */
	public final void loadEndRealm(final int realmId) {
		final Bundle bundle = new Bundle();
		bundle.putBoolean("send register and device", true);
		EndRealmAsyncService service = AsyncServiceFactory.createAsyncService(EndRealmAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					ViewRequest<EndRealmEntity> request = new ViewRequest<EndRealmEntity>(EndRealmView3.class, (EndRealmEntity) result, bundle);
					callback.onResult(request);
				}

			}
		});
		service.load(realmId);
	}

	/** The answer to a GDPR call goes to updateCallback with the realm kind under "in_new_realm". */
	public final AbstractAsyncServiceCallback getGdprCallback(final boolean isInNewRealm) {
		return new RealmController$2(this, listener, isInNewRealm);
	}

	public final void updateGdprSetting(boolean isInNewRealm) {
		// This copy lets the callback read the flag. It returns with the update under
		// "in_new_realm".
		final boolean isInNewRealm2 = isInNewRealm;
		GDPRService service = AsyncServiceFactory.createAsyncService(GDPRService.class, new AbstractAsyncServiceCallback(listener) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					Bundle extra = new Bundle();
					extra.putBoolean("in_new_realm", isInNewRealm2);
					updateCallback.onResult(result, extra);
				}
			}
		});
		// The update is reported through updateCallback, not as a new view request.
		service.updateSetting(1, true);
	}
}
