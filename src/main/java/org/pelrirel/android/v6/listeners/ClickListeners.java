/*
 * Fans a view click out to a primary listener and then to each extra listener. Extras are removed
 * as they are called, so each added listener fires once, while the primary one fires on every
 * click.
 */
package org.pelrirel.android.v6.listeners;

import android.view.View;

import java.util.Iterator;

public final class ClickListeners extends ListenerMulticast<View.OnClickListener> implements View.OnClickListener {
    public ClickListeners(final View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public final void onClick(final View v) {
        if (primaryListener != null) {
            primaryListener.onClick(v);
        }
        final Iterator<View.OnClickListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            final View.OnClickListener listener = iterator.next();
            if (listener != null) {
                listener.onClick(v);
            }
            iterator.remove();
        }

    }

}
