/*
 * Declares a final controller with only the behavior inherited from BaseController.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class EspionageBaseController extends BaseController {
}
