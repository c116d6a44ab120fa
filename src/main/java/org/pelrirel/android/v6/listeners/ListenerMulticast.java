/*
 * Holds one primary listener plus a set of extra ones for subclasses to notify. The HashSet keeps
 * one copy of equal listeners and gives no call order.
 */
package org.pelrirel.android.v6.listeners;

import java.util.HashSet;
import java.util.Set;

public class ListenerMulticast<L> {
    protected L primaryListener;
    protected Set<L> listeners;

    public ListenerMulticast(final L primaryListener) {
        listeners = new HashSet<L>();
        this.primaryListener = primaryListener;
    }

    public final void addListener(final L listener) {
        listeners.add(listener);
    }

    public final void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

}
