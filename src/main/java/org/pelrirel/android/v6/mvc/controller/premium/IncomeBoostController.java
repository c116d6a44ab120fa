package org.pelrirel.android.v6.mvc.controller.premium;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Has no members of its own. Its callbacks open the ten- and forty-eight-hour income views.
 */
public final class IncomeBoostController  extends BaseController
{
}
