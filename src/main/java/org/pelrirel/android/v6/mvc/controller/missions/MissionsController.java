package org.pelrirel.android.v6.mvc.controller.missions;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Callbacks for this controller are the separate MissionsController$N classes.
 */
public final class MissionsController extends BaseController {
}
