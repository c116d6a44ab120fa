package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.ProfileTabsView;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * Starts server requests for social screens. Each reply either becomes a ViewRequest that opens a
 * screen through callback, or goes to updateCallback to refresh the current screen.
 */
public final class SocialController extends BaseController {
    @Override
    public final void openProfileTab(final int userId) {
        // The reply must be a MyProfileTabEntity. Any other entity type throws ClassCastException
        // at the cast below.
        AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(this.listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(final E entity) {
                MyProfileTabEntity profileEntity = (MyProfileTabEntity) entity;
                Bundle args = new Bundle();
                args.putString("title", profileEntity.userName);
                // userId is taken from the request, not from the reply, so the view gets the id
                // that was asked for.
                args.putInt("userId", userId);
                args.putBoolean("from_groups", true);
                ViewRequest viewRequest = new ViewRequest<>(ProfileView.class,
                        entity, args);
                this.callback.onResult(viewRequest);
            }
        };

        // The profile shows only after loadOtherProfile replies. Nothing is opened before that.
        AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                callback).loadOtherProfile(userId);
    }

    /**
     * Opens a great person's profile. The three flags are passed unchanged to ProfileTabsView, and
     * isPendingToCourt also decides which load call is made.
     */
    public final void showGreatPersonProfile(final int personId, final boolean isAlive, final boolean isBaby,
                                             final boolean isPendingToCourt) {
        AbstractAsyncServiceCallback callback =
                new AbstractAsyncServiceCallback(this.listener) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(final E entity) {
                        Bundle args = new Bundle();
                        args.putBoolean("isBaby", isBaby);
                        args.putBoolean("isPendingToCourt", isPendingToCourt);
                        args.putBoolean("isAlive", isAlive);
                        args.putInt("personId", personId);
                        ViewRequest viewRequest = new ViewRequest<>(ProfileTabsView.class, entity, args);
                        this.callback.onResult(viewRequest);
                    }
                };
        // Written with the full package name because the imported ProfileAsyncService is a
        // different class with the same simple name.
        org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService profileAsyncService =
                AsyncServiceFactory.createAsyncService(
                        org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService.class,
                        callback);
        // Pending-to-court persons load through their own request. Either reply opens the same
        // ProfileTabsView with the same arguments.
        if (isPendingToCourt) {
            profileAsyncService.loadPendingToCourtPersonProfile(personId);
        } else {
            profileAsyncService.loadProfile(personId);
        }
    }

    @Override
    public final void loadVillageView(final int x, final int y) {
        AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(this.listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(final E entity) {
                // With no callback set, the village reply is dropped and no screen opens.
                if (this.callback != null) {
                    ViewRequest viewRequest = new ViewRequest<>(VillageFragment.class, (VillageEntity) entity);
                    // Unlike the other screens opened here, the village view is requested with
                    // clearStack set.
                    viewRequest.clearStack = true;
                    this.callback.onResult(viewRequest);
                }
            }
        };
        AsyncServiceFactory.getVillageAsyncService(callback).load(x, y);
    }

    /**
     * Sends the answer to a babysit invitation. The reply does not open a screen; it goes to
     * updateCallback with no arguments, and only while callback is set.
     */
    public final void respondToBabysitInvitation2(final int messageId, final boolean isAgreed) {
        AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(this.listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(final E entity) {
                if (this.callback != null) {
                    updateCallback.onResult(entity, null);
                }
            }
        };
        AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, callback)
                .respondToBabysitInvitation(messageId, isAgreed);
    }

    /**
     * Same flow as respondToBabysitInvitation2, but answers an alliance invitation.
     */
    public final void respondToAllianceInvitation2(final int messageId, final boolean isAgreed) {
        AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                if (this.callback != null) {
                    updateCallback.onResult(entity, null);
                }
            }
        };
        AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class, callback)
                .respondToAllianceInvitation(messageId, isAgreed);
    }

    /**
     * Loads an alliance through RankingAsyncService. The reply goes to updateCallback together
     * with allianceId, so the receiver knows which alliance it belongs to.
     */
    public final void openAlliance3(final int allianceId) {
        AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E entity) {
                Bundle bundle = new Bundle();
                bundle.putInt("allianceId", allianceId);
                updateCallback.onResult(entity, bundle);
            }
        };

        AsyncServiceFactory.createAsyncService(RankingAsyncService.class, callback).openAlliance(allianceId);
    }
}
