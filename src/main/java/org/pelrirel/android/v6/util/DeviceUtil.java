package org.pelrirel.android.v6.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import org.pelrirel.android.v6.PelriRelV6App;

/**
 * Platform-level and device-class checks. Most are API-level checks that guard calls to methods
 * added in that level; the device-class checks read the application's resources.
 */
public final class DeviceUtil {

	private DeviceUtil() {
	}

	private static boolean atLeast(int sdk) {
		return Build.VERSION.SDK_INT >= sdk;
	}

	/** View.setMotionEventSplittingEnabled exists from API 11. */
	public static boolean isHoneycombOrLater() {
		return atLeast(Build.VERSION_CODES.HONEYCOMB);
	}

	/** Display.getSize exists from API 13. */
	public static boolean isRealSizeSupported() {
		return atLeast(Build.VERSION_CODES.HONEYCOMB_MR2);
	}

	/** removeOnGlobalLayoutListener and ActivityManager.MemoryInfo.totalMem exist from API 16. */
	public static boolean isJellyBeanOrLater() {
		return atLeast(Build.VERSION_CODES.JELLY_BEAN);
	}

	public static boolean isJellyBeanOrHigher() {
		return isJellyBeanOrLater();
	}

	public static boolean isJellyBeanOrNewer() {
		return isJellyBeanOrLater();
	}

	public static boolean isJellyBeanOrAbove() {
		return isJellyBeanOrLater();
	}

	/** The long StatFs getters exist from API 18. */
	public static boolean isApi18OrLater() {
		return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR2);
	}

	/** ActivityManager.isLowRamDevice exists from API 19. */
	public static boolean isKitKatOrLater() {
		return atLeast(Build.VERSION_CODES.KITKAT);
	}

	/** SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19. */
	public static boolean supportsImmersiveMode() {
		return atLeast(Build.VERSION_CODES.KITKAT);
	}

	public static boolean isImmersiveMode() {
		return supportsImmersiveMode();
	}

	public static boolean isImmersiveModeSupported() {
		return supportsImmersiveMode();
	}

	public static boolean isImmersiveSupported() {
		return supportsImmersiveMode();
	}

	/** Configuration.setLocales and createConfigurationContext with a locale list from API 24. */
	public static boolean isNougatOrLater() {
		return atLeast(Build.VERSION_CODES.N);
	}

	/** Notification channels are required from API 26. */
	public static boolean supportsNotificationChannels() {
		return atLeast(Build.VERSION_CODES.O);
	}

	/** BitmapFactory.Options.inMutable and inBitmap exist from API 11. */
	public static boolean supportsBitmapReuse() {
		return atLeast(Build.VERSION_CODES.HONEYCOMB);
	}

	/** Layout direction attributes exist from API 17. */
	public static boolean isRtlUnsupported() {
		return !atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1);
	}

	/** Before API 19, bringToFront needs an explicit requestLayout and invalidate. */
	public static boolean supportsAutoRelayout() {
		return atLeast(Build.VERSION_CODES.KITKAT);
	}

	/** AbsSeekBar.getThumb exists from API 16. */
	public static boolean supportsSeekBarThumb() {
		return atLeast(Build.VERSION_CODES.JELLY_BEAN);
	}

	public static boolean needsThumbMaxFix() {
		return supportsSeekBarThumb();
	}

	/** TextView scrolling inside a scrolling parent works from API 11. */
	public static boolean supportsScrollingMovement() {
		return atLeast(Build.VERSION_CODES.HONEYCOMB);
	}

	/** Property animators, which flash animations use, exist from API 11. */
	public static boolean isAnimationCapable() {
		return atLeast(Build.VERSION_CODES.HONEYCOMB) && !isLowEndDevice();
	}

	/** The system rate-limits toasts from API 30. */
	public static boolean isToastLimitedDevice() {
		return atLeast(Build.VERSION_CODES.R);
	}

	/** Low-RAM devices as the system reports them; unknown before API 19 or without the app. */
	public static boolean isLowEndDevice() {
		PelriRelV6App app = PelriRelV6App.getInstance();
		if (app == null || !isKitKatOrLater()) {
			return false;
		}
		ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		return activityManager != null && activityManager.isLowRamDevice();
	}

	public static boolean shouldAntiAlias() {
		return !isLowEndDevice();
	}

	/** The app's own tablet flag (DisplayUtils); false without the app. */
	public static boolean isTablet() {
		PelriRelV6App app = PelriRelV6App.getInstance();
		return app != null && DisplayUtils.isTablet(app);
	}

	public static boolean isPhoneDevice() {
		return !isTablet();
	}

	public static boolean isLargeScreen() {
		PelriRelV6App app = PelriRelV6App.getInstance();
		if (app == null) {
			return false;
		}
		int size = app.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** Whether the system shows an on-screen navigation bar. */
	public static boolean hasNavigationBar() {
		PelriRelV6App app = PelriRelV6App.getInstance();
		if (app == null) {
			return false;
		}
		Resources resources = app.getResources();
		int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		return id > 0 && resources.getBoolean(id);
	}

	/** The activities hide the navigation bar whenever immersive mode is available. */
	public static boolean isNavigationBarHidden() {
		return supportsImmersiveMode();
	}
}
