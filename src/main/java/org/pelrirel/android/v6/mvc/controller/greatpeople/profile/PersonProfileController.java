package org.pelrirel.android.v6.mvc.controller.greatpeople.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.ProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabsView;

public final class PersonProfileController extends BaseProfileController {
    /**
     * Loads the person's profile and opens ProfileTabsView with it.
     */
    public final void showProfile(int personId) {
        Class<ProfileAsyncService> asyncServiceClass = ProfileAsyncService.class;
        AsyncServiceFactory.createAsyncService(asyncServiceClass, new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E result) {
                // With no callback attached, the loaded profile is dropped.
                if (callback != null) {
                    ((ProfileTabEntity) result).currentPersonId = personId;
                    this.callback.onResult(new ViewRequest(ProfileTabsView.class, result));
                }
            }
        }).loadProfile(personId);
    }

    /**
     * The arguments go into the ViewRequest unchanged. The callbacks in this package use them to
     * pass the "fromPalace" flag to FamilyTreeEmperorView.
     */
    public final void showFamilyTree(final Bundle arguments) {
        AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class, new AbstractAsyncServiceCallback(this.listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E result) {
                if (this.callback != null) {
                    this.callback.onResult(new ViewRequest(FamilyTreeEmperorView.class, (FamilyTreeEntity) result, arguments));
                }
            }
        }).loadFamilyTree();
    }
}
