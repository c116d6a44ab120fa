/*
 * Loads one avatar tab, shown in AvatarsView, by mapping the tab index to an avatar type for
 * loadAvatars.
 */
package org.pelrirel.android.v6.mvcfork.controller.profile;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvcfork.view.profile.AvatarsView;

public final class AvatarController extends ViewControllerBase<AvatarsView> {
    public AvatarController() {
        super(AvatarsView.class);
    }

    @Override
    public final void loadTab(int i) {
        // Index 1 gives type 2, index 2 gives type 3, and index 0 or any other value gives type 1;
        // the callback keeps the original index.
        int type;
        if (i == 1) {
            type = 2;
        } else {
            type = i == 2 ? 3 : 1;
        }
        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new ViewControllerBase.ServiceCallback(i)).loadAvatars(type);
    }
}
