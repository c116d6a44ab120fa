/*
 * Collects the device identifier off the main thread and then hands the gathered startup data back
 * to the main thread to be sent. LoginView2.onCreate builds this runnable with the model name,
 * screen size, OS release, screen diagonal in inches, language and referrer. run stores the id in
 * the shared static field, hashes it with MD5, and posts a StartupPostRunnable to the main looper.
 */
package org.pelrirel.android.v6.mvc.view.login;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.DeviceUtil2;
import org.pelrirel.android.v6.util.DigestUtil;

final class DeviceInfoRunnable implements Runnable {
    final LoginView2 outer;
    final String deviceInfo;
    final Map sizeMap;
    final String osVersion;
    final double density;
    final String languageCode;
    final String referrer;

    DeviceInfoRunnable(LoginView2 loginView2, String deviceInfo, Map sizeMap, String osVersion, double density, String languageCode, String referrer) {
        this.outer = loginView2;
        this.deviceInfo = deviceInfo;
        this.sizeMap = sizeMap;
        this.osVersion = osVersion;
        this.density = density;
        this.languageCode = languageCode;
        this.referrer = referrer;
    }

    public final void run() {
        LoginView2.deviceId = DeviceUtil2.getDeviceId2(PelriRelV6App.getInstance(), false);
        final String deviceHash = DigestUtil.md5(LoginView2.deviceId);

        // The send is posted to the main looper so that StartupPostRunnable checks and sets
        // startupSent on the same thread as LoginView2.onCreate.
        new Handler(Looper.getMainLooper()).post(new StartupPostRunnable(this, deviceHash));
    }
}
