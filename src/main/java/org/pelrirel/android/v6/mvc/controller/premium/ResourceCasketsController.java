package org.pelrirel.android.v6.mvc.controller.premium;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Has no members of its own. Both of its callbacks open ResourceCasketsView.
 */
public final class ResourceCasketsController  extends BaseController
{
}
