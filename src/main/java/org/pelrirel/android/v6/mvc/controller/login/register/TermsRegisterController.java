package org.pelrirel.android.v6.mvc.controller.login.register;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.login.register.RegisterUserAsyncService;

/**
 * Registration with a partner account (FacebookRegisterView): the name check and the terms texts.
 * Answers go to updateCallback.
 */
public final class TermsRegisterController extends RegisterBaseController {

	/** Checks whether the name is free; the answer comes with the given arguments. */
	public final void checkUserWithTerms(String username, Bundle args) {
		AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, answerTo(args)).loadUser(username);
	}

	/**
	 * Loads the terms of use and the privacy policy (they come with a mail check); which says
	 * which of the two the screen shows.
	 */
	public final void registerEmailWithTerms(String email, String which) {
		Bundle args = new Bundle();
		args.putString("arg_terms_or_policyarg_terms_or_policy", which);
		AsyncServiceFactory.createAsyncService(RegisterUserAsyncService.class, answerTo(args)).loadEmal(email, false);
	}

	private AbstractAsyncServiceCallback answerTo(final Bundle args) {
		return new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null && updateCallback != null) {
					updateCallback.onResult(result, args);
				}
			}
		};
	}
}
