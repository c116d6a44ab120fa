package org.pelrirel.android.v6.mvc.controller.premium;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Declares nothing beyond BaseController. Results are handled by PremiumScreenController$1.
 */
public final class PremiumScreenController extends BaseController {
}
