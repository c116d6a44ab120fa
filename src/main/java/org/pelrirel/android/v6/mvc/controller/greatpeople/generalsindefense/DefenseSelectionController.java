/*
 * Adds no members to BaseProfileController; the defense selection callbacks take it as their
 * controller type.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.generalsindefense;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;

public final class DefenseSelectionController extends BaseProfileController {
}
