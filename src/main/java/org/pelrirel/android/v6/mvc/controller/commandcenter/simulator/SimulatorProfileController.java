/*
 * Declares a final controller that adds nothing to the inherited profile controller.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.simulator;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;

public final class SimulatorProfileController extends BaseProfileController {
}
