/*
 * Declares an empty final controller, so all of its behaviour is inherited from BaseController.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.army;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class AllianceArmyDonationsController extends BaseController {
}
