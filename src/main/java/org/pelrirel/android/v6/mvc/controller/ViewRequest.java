package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.MvcView;

public final class ViewRequest<E extends Serializable> {
    public String viewName;
    public E entity;
    public Bundle bundle;
    public boolean forceUpdate = false;
    public boolean clearStack = false;

    /**
     * With an update pending, a ViewForked annotation redirects to its class's name. A null class
     * gives a null name, and getCanonicalName is also null for anonymous and local classes. The
     * class is taken raw, as many views extend their base class without type arguments.
     */
    @SuppressWarnings("rawtypes")
    public ViewRequest(final Class<? extends MvcView> viewClass, final E entity, final Bundle bundle) {
        if (PelriRelV6App.isPendingUpdate()) {
            viewName = null;
            if (viewClass != null) {
                ViewForked annotation;
                if ((annotation = viewClass.getAnnotation(ViewForked.class)) != null) {
                    viewName = annotation.value().getCanonicalName();
                } else {
                    viewName = viewClass.getCanonicalName();
                }
            }
        } else {
            viewName = viewClass != null ? viewClass.getCanonicalName() : null;
        }
        this.entity = entity;
        this.bundle = bundle;
    }

    @SuppressWarnings("rawtypes")
    public ViewRequest(final Class<? extends MvcView> viewClass, final E entity) {
        this(viewClass, entity, null);
    }

    public ViewRequest(final E entity) {
        // The casts select the String constructor, since bare nulls would be ambiguous with the
        // Class one.
        this((String)null, entity, (Bundle)null);
    }

    public ViewRequest(final String viewName, final E entity, final Bundle bundle) {
        this.viewName = viewName;
        this.entity = entity;
        this.bundle = bundle;
    }

}
