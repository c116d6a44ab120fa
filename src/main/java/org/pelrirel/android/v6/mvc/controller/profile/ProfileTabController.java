/*
 * Declares a profile controller adding no members to BaseController.
 */
package org.pelrirel.android.v6.mvc.controller.profile;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class ProfileTabController extends BaseController {
}
