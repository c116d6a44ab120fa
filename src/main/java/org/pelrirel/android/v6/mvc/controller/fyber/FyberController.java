/*
 * Sends ad-reward statistics through a fresh FyberAsyncService per call, each time reading the app
 * version name and the active ad id. The static method passes no callback, so the result is not
 * reported back. The instance methods route it through an UpdateAsyncServiceCallback built on the
 * inherited listener.
 */
package org.pelrirel.android.v6.mvc.controller.fyber;

import org.pelrirel.android.v6.ads.AdManager;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.UpdateAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.fyber.FyberAsyncService;
import org.pelrirel.android.v6.util.AppInfo;

public class FyberController extends BaseController {

	/**
	 * Being static, it needs no controller instance or listener, and the service is created with a
	 * null callback.
	 */
	public static void sendStats(final int aType, final int aReward) {
		String version = AppInfo.getVersionName();
		AsyncServiceFactory.createAsyncService(FyberAsyncService.class, null)
				.sendFyberStats(aType, aReward, version, AdManager.getActiveId());
	}

	public final void sendStatsWithOptionalCallback(final int aType, final int aReward,
													   final HoldingController.Callback aCallback) {
		String version = AppInfo.getVersionName();
		// A null aCallback yields a null service callback rather than a wrapper. The request also
		// goes to the five-argument sendFyberStats with 1 as its last value.
		UpdateAsyncServiceCallback callback = aCallback == null ? null
				: new UpdateAsyncServiceCallback(listener, aCallback);
		AsyncServiceFactory.createAsyncService(FyberAsyncService.class, callback)
				.sendFyberStats(aType, aReward, version, AdManager.getActiveId(), 1);
	}

	public final void sendStatsWithCallback(final int aType, final int aReward,
												 final HoldingController.Callback aCallback) {
		String version = AppInfo.getVersionName();
		UpdateAsyncServiceCallback callback = new UpdateAsyncServiceCallback(listener, aCallback) {
		};
		AsyncServiceFactory.createAsyncService(FyberAsyncService.class, callback)
				.sendFyberStats(aType, aReward, version, AdManager.getActiveId());
	}
}
