package org.pelrirel.android.v6.mvc.controller.premium;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Has no members of its own. Its callback opens VaultView.
 */
public final class VaultController  extends BaseController
{
}
