/*
 * BitmapDrawable that draws only while its bitmap exists and is not recycled; otherwise it skips
 * drawing and calls the RecycleCallback instead.
 */
package org.pelrirel.android.v6.custom.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class RecyclableBitmapDrawable extends BitmapDrawable {
	private WeakReference<RecycleCallback> callback;

	public RecyclableBitmapDrawable(Bitmap bitmap) {
		super(bitmap);
	}

	public RecyclableBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	@Override
	public final void draw(Canvas canvas) {
		Bitmap bitmap = getBitmap();
		// Drawing a recycled bitmap makes Canvas throw, so that case is skipped.
		if (bitmap != null && !bitmap.isRecycled()) {
			super.draw(canvas);
		} else if (callback != null && callback.get() != null) {
			callback.get().onRecycled();
		}
	}

	public final void setCallback(RecycleCallback callback) {
		// Held weakly; each call replaces the previous callback.
		this.callback = new WeakReference<>(callback);
	}

	public interface RecycleCallback {
		void onRecycled();
	}
}
