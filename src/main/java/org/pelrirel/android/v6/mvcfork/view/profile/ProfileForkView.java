package org.pelrirel.android.v6.mvcfork.view.profile;

import org.pelrirel.android.v6.mvc.view.profile.ProfileView;

/**
 * The profile as opened in the forked layout (see ViewForked on ProfileView and
 * ProfileViewController); it shows the same tabs and loads them as its base does.
 */
public class ProfileForkView extends ProfileView {
}
