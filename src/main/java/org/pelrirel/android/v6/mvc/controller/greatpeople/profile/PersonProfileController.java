/*
 * Starts the profile screen's server requests and turns their results into ViewRequests. Each
 * public method asks AsyncServiceFactory for one service, attaches a callback and fires a single
 * call. showProfile leads to ProfileTabsView, showFamilyTree to FamilyTreeEmperorView, and
 * searchForMarriage to MarryPersonView. The court and marriage actions use this package's separate
 * callback classes. Those classes receive this controller so they can report blocking messages
 * through its updateCallback or reload the family tree. Every callback is built on the listener
 * the controller inherits.
 */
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
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.view.familytree.MarryPersonView;

public final class PersonProfileController extends BaseProfileController {
    public final void showProfile(int personId) {
        Class<ProfileAsyncService> asyncServiceClass = ProfileAsyncService.class;
        AsyncServiceFactory.createAsyncService(asyncServiceClass, new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E result) {
                // When a callback is attached, the loaded ProfileTabEntity gets the requested
                // personId written into currentPersonId before it is wrapped for ProfileTabsView.
                // A result of another type would fail the cast.
                if (callback != null) {
                    ((ProfileTabEntity) result).currentPersonId = personId;
                    this.callback.onResult(new ViewRequest(ProfileTabsView.class, result));
                }
            }
        }).loadProfile(personId);
    }

    /**
     * arguments is final so the anonymous callback can capture it. It is passed unchanged into the
     * FamilyTreeEmperorView request, which is how the fromPalace flag set by the palace callbacks
     * reaches the view.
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

    /**
     * FamilyTreeMessageCallback either forwards a blocking message or loads the family tree itself
     * with closeEmperorView set, without going through showFamilyTree.
     */
    public final void assassinateEmperor(int personId) {
        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new FamilyTreeMessageCallback(this, listener)).assassinateEmperor(personId);
    }

    /**
     * makeHeir, leaveCourt and exileFromCourt each get their own callback class, but all three
     * react alike. A blocking message is forwarded; otherwise showFamilyTree runs with fromPalace
     * true.
     */
    public final void makeHeir(int personId) {
        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new PalaceMessageCallback(this, listener)).makeHeir(personId);
    }

    public final void leaveCourt(int personId) {
        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new PalaceMessageCallback2(this, listener)).leaveCourt(personId);
    }

    public final void exileFromCourt(int personId) {
        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new PalaceMessageCallback3(this, listener)).exileFromCourt(personId);
    }

    /**
     * The reply is expected as a PendingEntity; on success the family tree reopens with fromPalace
     * true.
     */
    public final void cancelMarriage(int personId) {
        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new PendingMessageCallback(this, listener)).cancelMarriage(personId);
    }

    /**
     * ProfileViewCallback wraps whatever comes back in a ProfileTabsView request, with no
     * blocking-message check.
     */
    public final void addToCourt(int personId) {
        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                new ProfileViewCallback(this, listener)).addToCourt(personId);
    }

    /**
     * Loads the marriage candidates for the person and opens MarryPersonView with them.
     */
    public final void searchForMarriage(int personId, String fromName) {
        // Unlike the court actions, this result is cast straight to MarryEntity and is not tested
        // for a blocking message.
        AsyncServiceFactory.createAsyncService(MarryAsyncService.class, new AbstractAsyncServiceCallback(this.listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E result) {
                if (this.callback != null) {
                    this.callback.onResult(new ViewRequest(MarryPersonView.class, (MarryEntity) result));
                }
            }
        }).openMarry(personId);
    }
}
