package org.pelrirel.android.v6.mvc.controller.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;

public final class ProfileController extends BaseController {
    /**
     * Reports a description, then shows the profile on tab 1; categoryId is used only in the
     * report call.
     */
    public final void openDescription(int categoryId, final int descriptionId, final Bundle arguments) {
        final ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public <E extends Serializable> void onServiceResult(E serializable) {
                // Copying the caller's bundle means setting the tab here leaves the caller's own
                // arguments unchanged.
                Bundle bundle = new Bundle(arguments);
                bundle.putInt("arg_selected_tab", 1);
                ViewRequest viewRequest = new ViewRequest<>(ProfileView.class,
                        serializable, bundle);
                this.callback.onResult(viewRequest);
            }
        });
        service.reportDescription(categoryId, descriptionId);
    }

    /**
     * Loads the current user's profile and shows it with the caller's arguments as given.
     */
    public final void loadProfile(final Bundle arguments) {
        final ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public <E extends Serializable> void onServiceResult(E serializable) {
                // A null result or a missing callback ends quietly with no view request.
                if (callback != null && serializable != null) {
                    ViewRequest viewRequest = new ViewRequest<>(ProfileView.class,
                            serializable, arguments);
                    callback.onResult(viewRequest);
                }
            }
        });
        service.loadMyProfile();
    }
}
