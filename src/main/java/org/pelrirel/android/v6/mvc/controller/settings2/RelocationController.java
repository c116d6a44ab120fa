package org.pelrirel.android.v6.mvc.controller.settings2;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Controller with no members of its own; all behaviour comes from BaseController.
 */
public final class RelocationController extends BaseController {
}
