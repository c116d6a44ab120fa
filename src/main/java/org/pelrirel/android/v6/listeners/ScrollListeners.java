/*
 * Relays horizontal scroll changes to the primary listener and to every extra listener, which stay
 * registered. It also records the last positions so notifyListeners can replay them.
 */
package org.pelrirel.android.v6.listeners;

import org.pelrirel.android.v6.custom.view.CustomHorizontalScrollView;

public final class ScrollListeners extends ListenerMulticast<CustomHorizontalScrollView.OnScrollChangedListener> implements CustomHorizontalScrollView.OnScrollChangedListener {

	/**
	 * The primary listener is always null here, so only added listeners are called.
	 */
	protected ScrollListeners() {
		super(null);
	}

	/**
	 * The positions of the last scroll, which notifyListeners sends again.
	 */
	private int lastL, lastT, lastOldL, lastOldT;

	@Override
	public final void onScrolled(final int l, final int t, final int oldl,
			final int oldt) {
		lastL = l;
		lastT = t;
		lastOldL = oldl;
		lastOldT = oldt;
		if (primaryListener != null) {
			primaryListener.onScrolled(l, t, oldl, oldt);
		}
		for (CustomHorizontalScrollView.OnScrollChangedListener listener : listeners) {
			if( listener!= null ){
				listener.onScrolled(l, t, oldl, oldt);
			}
		}

	}

	/**
	 * Sends the last scroll positions to every listener again.
	 */
	public final void notifyListeners() {
		// Before any scroll all four values are still 0, so listeners get (0, 0, 0, 0).
		onScrolled(lastL, lastT, lastOldL, lastOldT);
	}

}
