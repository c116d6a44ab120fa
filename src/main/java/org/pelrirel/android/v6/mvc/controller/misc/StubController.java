/*
 * Adds nothing to BaseController; it has only inherited behaviour.
 */
package org.pelrirel.android.v6.mvc.controller.misc;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class StubController extends BaseController {
}
