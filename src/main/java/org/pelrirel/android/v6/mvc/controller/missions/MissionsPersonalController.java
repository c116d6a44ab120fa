package org.pelrirel.android.v6.mvc.controller.missions;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Callbacks for this controller are the separate MissionsPersonalController$N classes.
 */
public final class MissionsPersonalController extends BaseController {
}
