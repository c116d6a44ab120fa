package org.pelrirel.android.v6.mvcfork.view.profile;

import org.pelrirel.android.v6.mvc.view.profile.ProfileMilitaryFragment;

/**
 * The profile details (avatar, ranking and battle figures) opened on their own in the forked
 * layout, as ProfileController.ProfileForkDetailCallback opens them with the loaded profile; they
 * show as the profile's main page does.
 */
public class ProfileForkDetailView extends ProfileMilitaryFragment {
}
