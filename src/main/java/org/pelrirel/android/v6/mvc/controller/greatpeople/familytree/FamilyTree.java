package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;

/**
 * Adds no members of its own beyond BaseProfileController.
 */
public final class FamilyTree extends BaseProfileController {
}
