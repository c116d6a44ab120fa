/*
 * Adds and removes global layout listeners on one ViewTreeObserver, choosing the removal method by
 * API level.
 */
package org.pelrirel.android.v6.custom.observer;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

import org.pelrirel.android.v6.util.DeviceUtil;

public final class GlobalLayoutListenerRegistrar {
	public ViewTreeObserver observer;

	public GlobalLayoutListenerRegistrar(ViewTreeObserver observer) {
		// Fails fast here rather than on the first add or remove.
		if (observer == null) {
			throw new NullPointerException(
					"A not null instance of ViewTreeObserver required");
		}
		this.observer = observer;
	}

	public final void addListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
		observer.addOnGlobalLayoutListener(listener);
	}

	@SuppressLint("NewApi")
	public final void removeListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
		// removeOnGlobalLayoutListener exists from Jelly Bean on; older versions only have the
		// deprecated removeGlobalOnLayoutListener.
		if (DeviceUtil.isJellyBeanOrAbove()) {
			observer.removeOnGlobalLayoutListener(listener);
		} else {
			observer.removeGlobalOnLayoutListener(listener);
		}
	}
}
