/*
 * Drives the realm flow: loading and registering realms, the vacation and EndRealm screens, GDPR
 * settings and language choice. Each public method creates a service through AsyncServiceFactory
 * with a callback built on the controller's listener and starts the request immediately. Results
 * take one of two routes. Screens are opened by wrapping the result in a ViewRequest and calling
 * callback.onResult. Data-only answers go to the controller's updateCallback together with an
 * optional Bundle of flags. Every onServiceResult first checks that callback is non-null and
 * otherwise drops the result.
 */
package org.pelrirel.android.v6.mvc.controller.realm;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.chooseRealm.ChooseRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.EndRealmEntity;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.chooseRealm.ChooseRealmAsyncService;
import org.pelrirel.android.v6.mvc.service.gdpr.GDPRService;
import org.pelrirel.android.v6.mvc.service.login.EndRealmAsyncService;
import org.pelrirel.android.v6.mvc.view.chooserealm.ChooseRealmView;
import org.pelrirel.android.v6.mvc.view.login.EndRealmView3;
import org.pelrirel.android.v6.mvc.view.login.LanguageSelectView;
import org.pelrirel.android.v6.mvc.view.login.vacation.VacationView2;

public final class RealmController extends BaseController {
	/**
	 * Method used to obtain the Realm {@link VillageEntity}.
	 * @param realmId
	 *            The id of the realm.
	 */
	public final void loadRealm2(int realmId) {
		// The result goes to updateCallback with a null extra, so by flags alone the receiver
		// cannot tell it from the answer to registerNewRealm2.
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
		// The service is kept in a local so the headers can be handed to load after the callback
		// is wired; this method passes the map on without reading it.
		ChooseRealmAsyncService service = AsyncServiceFactory.createAsyncService(ChooseRealmAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// The result must be a ChooseRealmEntity, or the cast throws
					// ClassCastException.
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
		// Takes the same route as loadRealm2: the result goes to updateCallback with a null extra
		// and no view is opened.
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
		// The anonymous callback captures the bundle, so the request that VacationView2 receives
		// carries the flag "send register and device" set to true.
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
	 * Sets the same "send register and device" flag as loadVacationMode, but does not set
	 * clearStack on the request for EndRealmView3.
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
		// The request is started only after the service exists with its callback, so the answer
		// cannot arrive before a receiver is in place.
		service.load(realmId);
	}

	/** The answer to a GDPR call goes to updateCallback with the realm kind under "in_new_realm". */
	public final AbstractAsyncServiceCallback getGdprCallback(final boolean isInNewRealm) {
		// Only builds the callback and starts no service, so nothing reaches updateCallback until
		// the caller gives it to a service that answers.
		return new GdprResultCallback(this, listener, isInNewRealm);
	}

	public final void updateGdprSetting(boolean isInNewRealm) {
		// Copied into a final local so the anonymous callback can read it; it is reported back
		// under "in_new_realm" just as GdprResultCallback reports it.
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
		// The arguments to updateSetting are fixed, and isInNewRealm changes only the flag in the
		// reply, not what is sent.
		service.updateSetting(1, true);
	}

	public static final class GdprResultCallback extends AbstractAsyncServiceCallback {
		/**
		 * Kept because updateCallback belongs to the controller, and this static class has no
		 * enclosing instance to reach it through.
		 */
		final RealmController controller;
		final boolean isInNewRealm;

		public GdprResultCallback(RealmController controller, Controller.ControllerListener listener, boolean isInNewRealm) {
			super(listener);
			this.controller = controller;
			this.isInNewRealm = isInNewRealm;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				Bundle extra = new Bundle();
				extra.putBoolean("in_new_realm", isInNewRealm);
				controller.updateCallback.onResult(result, extra);
			}
		}
	}

	/**
	 * Sends the result to updateCallback with "cancel_erasure" set to true, so the receiver can
	 * tell it apart from other update results by that flag.
	 */
	public static final class CancelErasureCallback extends AbstractAsyncServiceCallback {
		final RealmController controller;

		public CancelErasureCallback(RealmController controller, Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				Bundle extra = new Bundle();
				extra.putBoolean("cancel_erasure", true);
				controller.updateCallback.onResult(result, extra);
			}
		}
	}

	/**
	 * Works like CancelErasureCallback but marks the result with "isBabySitter" set to true.
	 */
	public static final class BabysatVillageCallback extends AbstractAsyncServiceCallback {
		final RealmController controller;

		public BabysatVillageCallback(RealmController controller, Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				Bundle extra = new Bundle();
				extra.putBoolean("isBabySitter", true);
				controller.updateCallback.onResult(result, extra);
			}
		}
	}

	/**
	 * Unlike loadEndRealm, opens EndRealmView3 with no Bundle, so the "send register and device"
	 * flag is absent from the request.
	 */
	public static final class BabysatEndRealmCallback extends AbstractAsyncServiceCallback {
		public BabysatEndRealmCallback(RealmController controller, Controller.ControllerListener listener) {
			super(listener);
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				ViewRequest<EndRealmEntity> viewRequest = new ViewRequest<>(EndRealmView3.class, (EndRealmEntity) result);
				callback.onResult(viewRequest);
			}
		}
	}

	/**
	 * Unlike loadVacationMode, opens VacationView2 with no Bundle and without setting clearStack
	 * on the request.
	 */
	public static final class BabysatVacationCallback extends AbstractAsyncServiceCallback {
		public BabysatVacationCallback(RealmController controller, Controller.ControllerListener listener) {
			super(listener);
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				ViewRequest<VillageEntity> viewRequest = new ViewRequest<>(VacationView2.class, (VillageEntity) result);
				callback.onResult(viewRequest);
			}
		}
	}

	/**
	 * Opens LanguageSelectView with the result and the bundle given at construction. A result that is
	 * not a LoginLanguageEntity fails the cast with ClassCastException.
	 */
	public static final class LoginLanguageCallback extends AbstractAsyncServiceCallback {
		/**
		 * Holds the Bundle passed at construction until the language result arrives.
		 */
		final Bundle bundle;

		public LoginLanguageCallback(RealmController controller, Controller.ControllerListener listener, Bundle p_bundle) {
			super(listener);
			this.bundle = p_bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				ViewRequest<LoginLanguageEntity> viewRequest = new ViewRequest<>(LanguageSelectView.class, (LoginLanguageEntity) result, bundle);
				callback.onResult(viewRequest);
			}
		}
	}
}
