/*
 * Forwards bitmap results to an optional delegate, then drops the URL's entry from pendingTargets.
 * CacheTarget is the Picasso Target that reports its load to a listener under its key, and reports
 * a failure as a null bitmap.
 */
package org.pelrirel.android.v6.custom.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class BitmapCacheListener implements BitmapLoadListener {
	/**
	 * Picasso keeps only weak references to Targets, so an entry here holds each CacheTarget
	 * strongly until its result arrives.
	 */
	public ConcurrentHashMap<String, CacheTarget> pendingTargets;
	private BitmapLoadListener delegate;

	public BitmapCacheListener(BitmapLoadListener delegate) {
		this.pendingTargets = new ConcurrentHashMap<>();
		this.delegate = delegate;
	}

	@Override
	public final void onBitmapLoaded(String imageURL, Bitmap bitmap) {
		if(this.delegate != null) {
			this.delegate.onBitmapLoaded(imageURL, bitmap);
		}

		// Removed after the delegate runs, so the entry still exists during the callback.
		this.pendingTargets.remove(imageURL);
	}
	
	/**
	 * This class learns about bitmaps being loaded.
	 *
	 */
	public static final class CacheTarget implements Target {
		private String key;
		/**
		 * Weak, so once the listener is collected it silently receives nothing.
		 */
		private WeakReference<BitmapLoadListener> listenerRef;

		public CacheTarget(String key, BitmapLoadListener listener) {
			this.key = key;
			this.listenerRef = new WeakReference<>(listener);
		}

		@Override
		public final void onBitmapLoaded(Bitmap result, Picasso.LoadedFrom loadedFrom) {
			if (listenerRef != null && listenerRef.get() != null) {
				listenerRef.get().onBitmapLoaded(key, result);
			}
		}

		@Override
		public final void onPrepareLoad(Drawable placeHolderDrawable) {
			if (listenerRef != null && listenerRef.get() != null) {
				listenerRef.get();
			}
		}

		@Override
		public final void onBitmapFailed(Drawable errorDrawable) {
			if (listenerRef != null && listenerRef.get() != null) {
				listenerRef.get().onBitmapLoaded(key, null);
			}
		}
	}
}
