/*
 * Declares no members of its own, so the updateCallback used by several callbacks comes from
 * BaseProfileController.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;

public final class FamilyTreeController extends BaseProfileController {
}
