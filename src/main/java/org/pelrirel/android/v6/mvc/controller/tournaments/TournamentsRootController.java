package org.pelrirel.android.v6.mvc.controller.tournaments;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Adds no members; its result callbacks are TournamentsRootController$1 and $2.
 */
public final class TournamentsRootController extends BaseController {
}
