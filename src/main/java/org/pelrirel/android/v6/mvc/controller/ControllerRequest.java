package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.EntityDialog;

/**
 * Holds the dialog class, entity and bundle references as given; the fields are public and may be
 * changed after construction. The dialog class is held raw, as the dialogs name their controller
 * type in many ways.
 */
@SuppressWarnings("rawtypes")
public final class ControllerRequest<E extends Serializable> {
    public Class<? extends EntityDialog> viewClass;
    public E entity;
    public Bundle bundle;

    public ControllerRequest(final Class<? extends EntityDialog> viewClass, final E entity, final Bundle bundle) {
        this.viewClass = viewClass;
        this.entity = entity;
        this.bundle = bundle;
    }

}
