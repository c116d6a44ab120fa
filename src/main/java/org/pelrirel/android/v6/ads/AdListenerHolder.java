/*
 * Keeps one ad listener behind a weak reference and forwards lifecycle events to it, so a provider
 * extending it can report ready, unavailable, start and finish without keeping the listener alive.
 * Each notify call quietly does nothing when no listener was set or the listener has been garbage
 * collected.
 */
package org.pelrirel.android.v6.ads;

import java.lang.ref.WeakReference;

public abstract class AdListenerHolder implements AdProvider {
    private WeakReference<AdListener> listenerRef;

    @Override
    public final void setListener(AdListener listener) {
        // Replaces any earlier listener; the caller must hold its own strong reference, or events
        // stop once the listener is collected.
        listenerRef = new WeakReference<>(listener);
    }

    public final AdListener getListener() {
        // Null both before any setListener call and after the referent has been cleared.
        AdListener listener = null;
        if (listenerRef != null) {
            listener = listenerRef.get();
        }
        return listener;
    }

    public final void notifyReady() {
        AdListener listener = getListener();
        if (listener != null) {
            listener.onReady();
        }
    }

    public final void notifyUnavailable() {
        AdListener listener = getListener();
        if (listener != null) {
            listener.onUnavailable();
        }
    }

    public final void notifyStart(String placementId) {
        AdListener listener = getListener();
        if (listener != null) {
            listener.onStart(placementId);
        }
    }

    public final void notifyFinish(String placementId) {
        AdListener listener = getListener();
        if (listener != null) {
            listener.onFinish(placementId);
        }
    }
}
