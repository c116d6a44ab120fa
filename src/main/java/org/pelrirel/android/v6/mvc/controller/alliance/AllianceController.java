package org.pelrirel.android.v6.mvc.controller.alliance;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Has no members of its own. The numbered callbacks keep a reference to it.
 */
public final class AllianceController extends BaseController {
}
