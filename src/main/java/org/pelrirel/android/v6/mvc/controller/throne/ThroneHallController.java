package org.pelrirel.android.v6.mvc.controller.throne;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Declares no members of its own; ThroneHallController$1 to $5 each hold an instance of it.
 */
public final class ThroneHallController extends BaseController {
}
