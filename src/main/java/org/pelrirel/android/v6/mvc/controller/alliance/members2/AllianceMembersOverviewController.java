/*
 * Adds nothing to BaseController; every member it has is inherited.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class AllianceMembersOverviewController extends BaseController {
}
