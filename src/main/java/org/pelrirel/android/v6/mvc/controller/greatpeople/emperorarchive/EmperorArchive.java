package org.pelrirel.android.v6.mvc.controller.greatpeople.emperorarchive;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;

/**
 * Adds no members of its own beyond BaseProfileController.
 */
public final class EmperorArchive extends BaseProfileController {
}
