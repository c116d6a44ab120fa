package org.pelrirel.android.v6.mvc.controller.alliance.overview2;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Adds nothing to BaseController; all behaviour comes from the base class.
 */
public final class AllianceController extends BaseController {
}
