package org.pelrirel.android.v6.mvcfork.alliance.apply;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Adds nothing to BaseController; the Members and Candidates callbacks share its updateCallback.
 */
public final class AllianceMembersController extends BaseController {
}
