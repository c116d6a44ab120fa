package org.pelrirel.android.v6.mvc.controller.alliance2;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Declares no members of its own; all behavior comes from BaseController.
 */
public final class AllianceController extends BaseController {
}
