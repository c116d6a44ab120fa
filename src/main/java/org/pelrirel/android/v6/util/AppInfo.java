package org.pelrirel.android.v6.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.UserSingleton;

/**
 * Facts about the installed application, read once from the package manager.
 */
public final class AppInfo {

	private static AppInfo instance;

	public final String packageName;
	public final int versionCode;
	public final String versionName;

	private AppInfo(Context context) {
		String name = "";
		int code = 0;
		String version = "";
		if (context != null) {
			name = context.getPackageName();
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(name, 0);
				code = info.versionCode;
				version = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		packageName = name;
		versionCode = code;
		versionName = version;
	}

	/**
	 * Read on first use. Before the application exists the values are empty and are read again on
	 * the next call.
	 */
	public static synchronized AppInfo getInstance() {
		if (instance == null || instance.packageName.isEmpty()) {
			instance = new AppInfo(PelriRelV6App.getInstance());
		}
		return instance;
	}

	public static int getVersionCode() {
		return getInstance().versionCode;
	}

	public static String getVersionName() {
		return getInstance().versionName;
	}

	public static String getStorePackageName() {
		return getInstance().packageName;
	}

	/**
	 * Whether the device gets the full-size graphics: tablets do; phones get the files scaled to
	 * 80 % ("_80" downloads) and the smaller village map.
	 */
	public static boolean isAvailable(Context context) {
		return context != null && DisplayUtils.isTablet(context);
	}

	public static String getUserId() {
		return String.valueOf(UserSingleton.getInstance().userId);
	}

	public static String getDeviceId() {
		return DeviceUtil2.getDeviceId2(PelriRelV6App.getInstance(), false);
	}
}
