package org.pelrirel.android.v6.mvc.controller.premium.diamonds.donate;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Declares no members of its own; all behaviour comes from BaseController.
 */
public final class DiamondsDonateController extends BaseController {
}
