/*
 * Sends a login-language service result to LanguageSelectView through the listener given to the
 * superclass. The request carries the bundle fixed at construction.
 */
package org.pelrirel.android.v6.mvc.controller.settings2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.login.LanguageSelectView;

public final class LoginLanguageLoader extends AbstractAsyncServiceCallback {
    final SettingsController controller;
    final Bundle bundle;

    public LoginLanguageLoader(SettingsController controller, ControllerListener callback, Bundle bundle) {
        super(callback);
        this.controller = controller;
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {

        // Without a listener nothing is built or sent.
        if (this.callback != null) {
            // The cast requires a LoginLanguageEntity, and any other type throws
            // ClassCastException. A null result is forwarded as null.
            ViewRequest viewRequest = new ViewRequest<>(LanguageSelectView.class, (LoginLanguageEntity) result,
                    this.bundle);
            this.callback.onResult(viewRequest);
        }
    }
}
