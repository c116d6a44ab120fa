package org.pelrirel.android.v6.mvc.controller.alliance.tax;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Has no members of its own. All behavior comes from BaseController.
 */
public final class AllianceTaxBaseController extends BaseController {

}
