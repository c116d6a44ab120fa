package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;

/**
 * Adds no members. The family tree callbacks in this package use it as their controller type.
 */
public final class FamilyTreeController2 extends BaseProfileController {
}
