/*
 * Forwards a profile service reply to the controller's updateCallback, attaching the avatar URL
 * given at construction under the key update_avatar_url.
 */
package org.pelrirel.android.v6.mvcfork.controller.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ProfileCallback extends AbstractAsyncServiceCallback {
    final ProfileController controller;
    final String tempAvatarUrl;

    public ProfileCallback(ProfileController profileController, Controller.ControllerListener controllerListener, String tempAvatarUrl) {
        super(controllerListener);
        controller = profileController;
        this.tempAvatarUrl = tempAvatarUrl;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        // A null result or a missing updateCallback drops the reply; the URL may itself be null,
        // since it is stored as given.
        if (controller.updateCallback != null && e != null) {
            Bundle bundle = new Bundle();
            bundle.putString("update_avatar_url", tempAvatarUrl);
            controller.updateCallback.onResult(e, bundle);
        }
    }
}
