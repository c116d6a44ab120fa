package org.pelrirel.android.v6.mvc.controller.barracks;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Its five numbered callbacks each open a different barracks view.
 */
public final class BarracksHomeController extends BaseController {
}
