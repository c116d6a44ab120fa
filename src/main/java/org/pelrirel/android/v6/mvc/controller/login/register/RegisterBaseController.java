package org.pelrirel.android.v6.mvc.controller.login.register;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.language.LoginLanguageAsyncService;
import org.pelrirel.android.v6.mvc.view.login.LanguageSelectView;

/**
 * Shared by the registration screens: the language list they open, and the language change made
 * there.
 */
public class RegisterBaseController extends BaseController {

	/**
	 * Opens the language list. The extras (the typed name, password or mail and where the list was
	 * opened from) travel with it, so the screen can be filled again on return.
	 */
	public final void loadLanguages(final Bundle extras) {
		AsyncServiceFactory.createAsyncService(LoginLanguageAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					callback.onResult(new ViewRequest<>(LanguageSelectView.class, (LoginLanguageEntity) result, extras));
				}
			}
		}).load();
	}

	/**
	 * The answer to a language change. The list applies the language itself; a screen that waits
	 * for the answer gets it through updateCallback.
	 */
	public static final class LanguageCallback extends AbstractAsyncServiceCallback {
		private final RegisterBaseController controller;

		public LanguageCallback(RegisterBaseController controller, Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public <E extends Serializable> void onServiceResult(E result) {
			if (callback != null && controller.updateCallback != null) {
				controller.updateCallback.onResult(result, null);
			}
		}
	}
}
