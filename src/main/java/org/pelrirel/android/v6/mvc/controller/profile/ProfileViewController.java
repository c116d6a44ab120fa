/*
 * A profile view controller whose tabs need no service call. loadTab reports the chosen index
 * straight back through resultCallback, with no data.
 */
package org.pelrirel.android.v6.mvc.controller.profile;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;
import org.pelrirel.android.v6.mvcfork.view.profile.ProfileForkView;

@ViewForked(ProfileForkView.class)
public final class ProfileViewController extends ViewControllerBase<ProfileView> {

    public ProfileViewController() {
        super(ProfileView.class);
    }

    @Override
    public final void loadTab(int selectedTab) {
        // No entity accompanies the index; the second argument is null.
        resultCallback.onResult(selectedTab, null);
    }
}
