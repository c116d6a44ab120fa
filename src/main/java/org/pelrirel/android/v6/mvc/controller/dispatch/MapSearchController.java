package org.pelrirel.android.v6.mvc.controller.dispatch;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Adds nothing to BaseController; the map search views use MapSearchController2.
 */
public final class MapSearchController extends BaseController {
}
