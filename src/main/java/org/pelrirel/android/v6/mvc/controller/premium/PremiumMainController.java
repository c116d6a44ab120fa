package org.pelrirel.android.v6.mvc.controller.premium;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Has no members of its own. Each PremiumMainController$ callback opens one premium view.
 */
public final class PremiumMainController extends BaseController
{
}
