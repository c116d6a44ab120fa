package org.pelrirel.android.v6.mvc.controller.shared.multi;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;

/**
 * Opens the profile view for the title and userId captured at construction.
 */
public final class MultiController$4 extends AbstractAsyncServiceCallback {
    final MultiController controller;
    final String title;
    final int userId;

    public MultiController$4(MultiController controller, Controller.ControllerListener listener, String title, int userId) {
        super(listener);
        this.controller = controller;
        this.title = title;
        this.userId = userId;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E model) {
        // A fresh bundle is built for each result from the captured values, and the model is
        // passed uncast.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("userId", userId);
        ViewRequest vr = new ViewRequest(ProfileView.class, model, bundle);
        callback.onResult(vr);
    }
}
