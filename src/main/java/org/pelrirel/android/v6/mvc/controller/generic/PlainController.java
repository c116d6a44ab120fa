/*
 * Declares no members, so it behaves exactly as BaseController.
 */
package org.pelrirel.android.v6.mvc.controller.generic;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class PlainController extends
        BaseController {

}
