package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Extends BaseController rather than DialogController; its espionage callbacks are the numbered
 * classes.
 */
public final class EspionageController extends BaseController {
}
