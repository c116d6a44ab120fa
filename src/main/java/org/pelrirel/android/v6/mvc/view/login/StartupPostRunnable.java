/*
 * Runs on the main looper after DeviceInfoRunnable has finished, and sends the collected device
 * data through StartupAsyncService. startupSent is both checked and set here on the main thread,
 * so several device threads still lead to one send. The reply goes to a PartnerLoginCallback built
 * from the view's controller.
 */
package org.pelrirel.android.v6.mvc.view.login;

import org.pelrirel.android.v6.mvc.controller.login.LoginController;
import org.pelrirel.android.v6.mvc.controller.login.PartnerLoginCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.StartupAsyncService;

final class StartupPostRunnable implements Runnable {
    final DeviceInfoRunnable outer;
    final String deviceHash;

    StartupPostRunnable(DeviceInfoRunnable io, final String deviceHash) {
        this.outer = io;
        this.deviceHash = deviceHash;
    }

    public final void run() {
        LoginView2 loginView = outer.outer;
        if (!LoginView2.startupSent) {
            LoginView2.startupSent = true;
            AsyncServiceFactory.createAsyncService(StartupAsyncService.class, new PartnerLoginCallback(loginView.controller, loginView.controller.listener)).sendInitialData(outer.deviceInfo, outer.sizeMap, outer.osVersion, outer.density, deviceHash, LoginView2.deviceId, outer.languageCode, outer.referrer);
        }
    }
}
