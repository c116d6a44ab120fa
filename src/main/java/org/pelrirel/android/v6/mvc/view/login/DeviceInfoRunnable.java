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

    DeviceInfoRunnable(LoginView2 loginView2, String s, Map map, String str, double d, String languageCode, String referrer) {
        this.outer = loginView2;
        this.deviceInfo = s;
        this.sizeMap = map;
        this.osVersion = str;
        this.density = d;
        this.languageCode = languageCode;
        this.referrer = referrer;
    }

    public final void run() {
        LoginView2.deviceId = DeviceUtil2.getDeviceId2(PelriRelV6App.getInstance(), false);
        final String deviceHash = DigestUtil.md5(LoginView2.deviceId);

        new Handler(Looper.getMainLooper()).post(new StartupPostRunnable(this, deviceHash));
    }
}
