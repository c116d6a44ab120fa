/*
 * Reads screen size and density, caching height, density dpi and the tablet flag in static fields
 * for the life of the process, while width and display size are read fresh on each call. The
 * density methods use the PelriRelV6App instance instead of a passed context.
 */
package org.pelrirel.android.v6.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.pelrirel.android.v6.PelriRelV6App;
import org.kingdomsonline.android.cafebazaar.R;

public final class DisplayUtils {
	private static Integer screenHeight;
	private static Integer densityDpi;
	private static Boolean tabletCache = null;


	@SuppressLint("NewApi")
	public static int getScreenHeight(Activity activity) {

		// The height is cached on the first call with a non-null activity; later calls return it
		// and ignore their argument, so later screen changes are not reflected.
		if (screenHeight == null) {
			if (activity == null) {
				return 0;
			} else {
				Display display = activity.getWindowManager().getDefaultDisplay();
				if (DeviceUtil.isRealSizeSupported()) {
					Point size = new Point();
					display.getSize(size);
					screenHeight = size.y;
				} else {
					screenHeight = display.getHeight();
				}
			}
		}
		return screenHeight;
	}

	@SuppressLint("NewApi")
	public static int getScreenWidth(Activity activity) {

		if (activity != null) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			if (DeviceUtil.isRealSizeSupported()) {
				Point size = new Point();
				display.getSize(size);
				return size.x;
			} else {
				return display.getWidth();
			}

		} else {
			return 0;
		}
	}

	public static int getDensityBucket() {
		Context baseContext = PelriRelV6App.getInstance();
		if (baseContext != null) {
			DisplayMetrics metrics = baseContext.getResources()
					.getDisplayMetrics();
			// Up to medium dpi gives 1, up to high gives 2 and above that 3; for example, 240 dpi
			// counts as high and gives 2. With no app instance, the method also returns 3.
			if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
				return 1;
			} else if (metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM
					&& metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
				return 2;
			} else if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) {
				return 3;
			}
		}
		return 3;
	}

	public static int dpToPx(float dp, Context context) {
		float density = context.getResources()
				.getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
		// 0.5 gives 5 px.
		return (int) (dp * density + 0.5f);
	}

	public static double getScreenDiagonalInches(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Pixels divided by dpi give inches per side, for example 1080 px at 480 dpi is 2.25 in,
		// and the diagonal follows by Pythagoras.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

		return Math.sqrt(x + y);
	}

	public static int getDensityDpi() {
		if (densityDpi == null) {
			Context baseContext = PelriRelV6App.getInstance();
			// The default is returned without caching it, so a later call can still read and cache
			// the real value.
			if (baseContext == null) {
				return DisplayMetrics.DENSITY_DEFAULT;
			}
			densityDpi = baseContext.getResources().getDisplayMetrics().densityDpi;
		}

		return densityDpi;
	}
	
	public static boolean isTablet(Context context) {
		if (tabletCache == null) {
			tabletCache = context.getResources().getBoolean(
					R.bool.isTablet);
		}
		return tabletCache;
	}
	
	public static Point getDisplaySize(Context context) {

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		Point size = new Point();
		display.getSize(size);
		return size;
	}

}
