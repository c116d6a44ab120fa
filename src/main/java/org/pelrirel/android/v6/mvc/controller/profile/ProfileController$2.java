package org.pelrirel.android.v6.mvc.controller.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;

/**
 * Opens FamilyTreeEmperorView with the result and the arguments captured at construction.
 */
public final class ProfileController$2 extends AbstractAsyncServiceCallback {
    final ProfileController controller;
    final Bundle arguments;

    public ProfileController$2(ProfileController controller, Controller.ControllerListener listener, Bundle arguments) {
        super(listener);
        this.controller = controller;
        this.arguments = arguments;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E serializable) {
        // The cast lets a null result through but throws for anything that is not a
        // FamilyTreeEntity.
        ViewRequest viewRequest = new ViewRequest<>(FamilyTreeEmperorView.class,
                (FamilyTreeEntity) serializable, this.arguments);
        this.callback.onResult(viewRequest);
    }
}
