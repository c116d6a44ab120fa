package org.pelrirel.android.v6.mvc.controller.wonders;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Declares no members; its behavior comes from BaseController.
 */
public final class WonderListController extends BaseController {
}
