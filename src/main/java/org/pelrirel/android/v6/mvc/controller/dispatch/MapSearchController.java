package org.pelrirel.android.v6.mvc.controller.dispatch;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Adds nothing to BaseController; MapSearchTabsCallback holds its controller as this type.
 */
public final class MapSearchController extends BaseController {
}
