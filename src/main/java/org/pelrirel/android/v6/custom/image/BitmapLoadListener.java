/*
 * Receives a bitmap together with its URL; CacheTarget passes null on failure.
 */
package org.pelrirel.android.v6.custom.image;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
	void onBitmapLoaded(String imageURL, Bitmap bitmap);
}
