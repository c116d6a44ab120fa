package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.GeneralGovernorTabAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabsView;

/**
 * Tab indices 0, 1 and 2 load the profile, governor and general data. Each ServiceCallback gets
 * the same index, so the result goes back to the tab that asked for it.
 */
public final class PersonProfileTabController extends ViewControllerBase<ProfileTabsView> {

    public PersonProfileTabController() {
        super(ProfileTabsView.class);
    }

    // Loads the data of the selected tab for the person given in the arguments.
    @Override
    public final void loadTab(int tabClicked) {
        switch (tabClicked) {
            case 0:
                // With no arguments, no request is sent and the tab stays empty.
                if (arguments != null) {
                    // A missing "personId" key reads as 0.
                    int personId = arguments.getInt("personId");
                    AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new ViewControllerBase.ServiceCallback(0)).loadProfile(personId);
                }
                break;
            case 1:
                if (arguments != null) {
                    int personId = arguments.getInt("personId");
                    AsyncServiceFactory.createAsyncService(GeneralGovernorTabAsyncService.class, new ViewControllerBase.ServiceCallback(1)).loadGovernorTab(personId);
                }
                break;
            case 2:
                if (arguments != null) {
                    int personId = arguments.getInt("personId");
                    AsyncServiceFactory.createAsyncService(GeneralGovernorTabAsyncService.class, new ViewControllerBase.ServiceCallback(2)).loadGeneralTab(personId);
                }
                break;
            // Any other index loads nothing.
            default:
                break;
        }
    }
}
