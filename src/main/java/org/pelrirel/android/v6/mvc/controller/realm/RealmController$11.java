package org.pelrirel.android.v6.mvc.controller.realm;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.login.LanguageSelectView;

/**
 * Opens LanguageSelectView with the result and the bundle given at construction. A result that is
 * not a LoginLanguageEntity fails the cast with ClassCastException.
 */
public final class RealmController$11 extends AbstractAsyncServiceCallback {
	final Bundle bundle;

	public RealmController$11(RealmController this$0, Controller.ControllerListener listener, Bundle p_bundle) {
		super(listener);
		this.bundle = p_bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			ViewRequest<LoginLanguageEntity> viewRequest = new ViewRequest<>(LanguageSelectView.class, (LoginLanguageEntity) result, bundle);
			callback.onResult(viewRequest);
		}
	}
}
