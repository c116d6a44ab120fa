package org.pelrirel.android.v6.mvc.controller.settings.babysitters;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * The {@link org.pelrirel.android.v6.mvc.controller.Controller} class for
 * "Babysiters Info".
 * 
 */
public final class BabysittersInfoController extends BaseController {
}
