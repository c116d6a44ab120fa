package org.pelrirel.android.v6.mvc.controller.village;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Service results for this controller are handled by VillageMainController$1.
 */
public final class VillageMainController extends BaseController {
}
