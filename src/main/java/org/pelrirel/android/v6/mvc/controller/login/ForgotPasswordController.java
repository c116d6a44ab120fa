/*
 * Declares a controller with no members of its own, relying wholly on BaseController.
 */
package org.pelrirel.android.v6.mvc.controller.login;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class ForgotPasswordController extends BaseController {

}
