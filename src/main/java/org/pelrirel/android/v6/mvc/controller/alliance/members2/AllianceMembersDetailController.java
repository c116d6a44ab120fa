package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Declares nothing itself; all behaviour is inherited from BaseController.
 */
public final class AllianceMembersDetailController extends BaseController {
}
