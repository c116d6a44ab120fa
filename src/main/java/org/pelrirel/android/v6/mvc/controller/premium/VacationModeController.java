package org.pelrirel.android.v6.mvc.controller.premium;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Has no members of its own. Its callbacks open the vacation settings view or the login vacation
 * view.
 */
public final class VacationModeController  extends BaseController
{
}
