package org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;

/**
 * Adds no members. The generals-in-defense callbacks use it as their controller type.
 */
public final class GeneralsInDefenseController extends BaseProfileController {
}
