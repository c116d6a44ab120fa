package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.EntityDialog;

/**
 * Holds the dialog class, entity and bundle references as given; the fields are public and may be
 * changed after construction.
 */
public final class ControllerRequest<E extends Serializable, C extends Controller> {
    public Class<? extends EntityDialog<E, C>> viewClass;
    public E entity;
    public Bundle bundle;

    public ControllerRequest(final Class<? extends EntityDialog<E, C>> viewClass, final E entity, final Bundle bundle) {
        this.viewClass = viewClass;
        this.entity = entity;
        this.bundle = bundle;
    }

}
