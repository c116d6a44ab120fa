package org.pelrirel.android.v6.mvc.controller.specialevents;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Declares nothing beyond BaseController. Results are handled by SpecialEventScreenController$1
 * and $2.
 */
public final class SpecialEventScreenController extends BaseController {
}
