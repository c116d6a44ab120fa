package org.pelrirel.android.v6.mvcfork.alliance.create2;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Has no behaviour of its own; all of it comes from BaseController.
 */
public final class AllianceJoinController extends BaseController {

	public AllianceJoinController() {
	}

}
