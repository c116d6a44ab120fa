package org.pelrirel.android.v6.mvc.controller.settings.babysitters;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * The {@link org.pelrirel.android.v6.mvc.controller.Controller} class for
 * "Babysitters Settings"
 * 
 */
public final class BabysittersSettingsController extends BaseController {
}
