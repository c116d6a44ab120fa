package org.pelrirel.android.v6.mvc.controller.throne.battles;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Declares no members of its own; MilitaryReportController$1 and $2 each hold an instance of it.
 */
public final class MilitaryReportController extends BaseController {
}
