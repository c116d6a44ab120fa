/*
 * Routes bitmap lookups for animations: loadBitmap asks ImageUtil for a drawable bitmap by
 * resource name, and isCached checks whether the shared map cache already holds that name.
 */
package org.pelrirel.android.v6.animation.flashanimation;

import android.graphics.Bitmap;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.MapCacheHolder;

public final class FLAImageLoader {

	public static Bitmap loadBitmap(String resName) {
		return ImageUtil.loadDrawableBitmap(
				PelriRelV6App.getInstance(), resName, false, 0, 0);
	}

	static boolean isCached(String resName) {
		return MapCacheHolder.getMapCache().get(resName) != null;
	}
}
