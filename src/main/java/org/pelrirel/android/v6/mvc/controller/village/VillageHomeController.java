package org.pelrirel.android.v6.mvc.controller.village;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Service results for this controller are turned into views by VillageHomeController$1.
 */
public final class VillageHomeController extends BaseController {
}
