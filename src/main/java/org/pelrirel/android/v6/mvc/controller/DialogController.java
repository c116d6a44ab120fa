/*
 * Base controller that also carries a public ButtonDialog arguments callback.
 */
package org.pelrirel.android.v6.mvc.controller;

import org.pelrirel.android.v6.dialog.ButtonDialog;

public abstract class DialogController extends BaseController {
	public ButtonDialog.ArgumentsCallback dialog;
}
