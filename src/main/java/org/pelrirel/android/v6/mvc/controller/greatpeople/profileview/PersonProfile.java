/*
 * Loads a person's profile and opens ProfileTabsView with the entity plus flags taken from the
 * call. The callback is an anonymous class, so it reads openProfile's parameters directly instead
 * of storing them in fields as the other callbacks do. Nothing is shown until the service answers
 * and a result callback is set.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profileview;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabsView;

public final class PersonProfile extends BaseProfileController {

    @Override
    public final void openProfile(int personId, boolean isPendingToCourt, boolean isBaby, boolean isAlive) {
        // A new callback is built on every call, so each request keeps its own captured argument
        // values.
        AbstractAsyncServiceCallback serviceCallback = new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (callback != null) {
                    // The arguments go into extras so ProfileTabsView receives them beside the
                    // entity; only personId reaches the service.
                    extras.putInt("personId", personId);
                    extras.putBoolean("isPendingToCourt", isPendingToCourt);
                    extras.putBoolean("isBaby", isBaby);
                    extras.putBoolean("isAlive", isAlive);
                    // These two flags are set on every profile opened here, whatever the arguments
                    // are.
                    extras.putBoolean("dont_go_to_top_of_screen", true);
                    extras.putBoolean("dismiss_back_buttton", true);
                    // The entity is passed without a cast, so no ClassCastException can arise
                    // here; ProfileTabsView gets whatever Serializable the service returned.
                    ViewRequest viewRequest = new ViewRequest<>(ProfileTabsView.class, entity, extras);
                    callback.onResult(viewRequest);
                }
            }
        };
        AsyncServiceFactory.<ProfileAsyncService>createAsyncService(ProfileAsyncService.class, serviceCallback).loadProfile(personId);
    }
}
