/*
 * Process-wide singleton that holds one pending view request for the view named by key.
 */
package org.pelrirel.android.v6.activity;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;

final class PendingRequestHolder {

    private static PendingRequestHolder instance;

    private ViewRequest<? extends Serializable> request;
    String key; // Associated view name

    static PendingRequestHolder getInstance() {
        if (instance == null) {
            instance = new PendingRequestHolder();
        }

        return instance;
    }

    private PendingRequestHolder() {

    }

    /**
     * key must be set first: a request whose viewName differs from key, or any request while key
     * is null, is dropped.
     */
    final <E extends Serializable> void setRequest(ViewRequest<E> request) {
        if (request.viewName.equals(key)) {
            this.request = request;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    final <E extends Serializable> ViewRequest<E> getRequest(String key) {
        // Returns null for any other key; the double cast only adapts the stored generic type.
        return key.equals(this.key) ? (ViewRequest<E>) (ViewRequest) request : null;

    }

    final void clear() {
        this.request = null;
        this.key = null;
    }

}
