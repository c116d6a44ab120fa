/*
 * Turns asynchronous service results into the next UI step. Most nested callbacks build a
 * ViewRequest from the result plus a Bundle, which is either supplied at construction or assembled
 * from the ids and names they were built with. They then pass it to the callback inherited from
 * AbstractAsyncServiceCallback. BookmarkCallback and InvitationCallback instead send the result to
 * the outer controller's updateCallback. The spy and private-message callbacks pick their target
 * view from the runtime shape of the result rather than a fixed class.
 */
package org.pelrirel.android.v6.mvc.controller.shared.multi;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceInviteEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.alliance.diplomacy.SetStandingView;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.attack.AttackView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SpyCastleView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationView;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;

/**
 * Dialog controller shared across screens; its nested callbacks route its service results.
 */
public final class MultiController extends DialogController {
    /**
     * Sends the uncast result to the outer controller's updateCallback with null as the second
     * argument, opening no view.
     */
    public static final class BookmarkCallback extends AbstractAsyncServiceCallback {
        final MultiController controller;

        public BookmarkCallback(MultiController controller, Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E model) {
            if (callback != null) {
                controller.updateCallback.onResult(model, null);
            }
        }
    }

    /**
     * Forwards an invitation result to updateCallback and does not consult the inherited callback
     * at all.
     */
    public static final class InvitationCallback extends AbstractAsyncServiceCallback {
        final MultiController controller;

        public InvitationCallback(MultiController controller, Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E model) {
            // A null model is dropped, so updateCallback only receives a non-null result. A
            // non-null model of another type throws ClassCastException at the cast.
            if (controller.updateCallback != null && model != null) {
                controller.updateCallback.onResult((AllianceInviteEntity) model, null);
            }
        }
    }

    /**
     * Opens the alliance tabs view for the alliance id given at construction.
     */
    public static final class AllianceTabsCallback extends AbstractAsyncServiceCallback {
        final MultiController controller;
        final int allianceId;

        public AllianceTabsCallback(MultiController controller, Controller.ControllerListener listener, int allianceId) {
            super(listener);
            this.controller = controller;
            this.allianceId = allianceId;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E model) {
            if (callback != null) {
                // A fresh Bundle is built for each result. The id is always included, and the name
                // and ally flag only for an AllianceMembersEntity. Example: allianceId 42 with an
                // AllianceMembersEntity yields alliance_id 42, alliance_name and isAlly. With a
                // null or other model the bundle holds only alliance_id 42.
                Bundle bundle = new Bundle();
                bundle.putInt("alliance_id", allianceId);
                if (model != null && model instanceof AllianceMembersEntity) {
                    bundle.putString("alliance_name", ((AllianceMembersEntity) model).allianceName);
                    bundle.putBoolean("isAlly", ((AllianceMembersEntity) model).isMyAlliance);
                }
                // The model is passed uncast, so any result type, including null, reaches
                // AllianceTabsView.
                ViewRequest viewRequest = new ViewRequest(AllianceTabsView.class, model, bundle);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * Opens the profile view, titled and keyed by the values given at construction.
     */
    public static final class ProfileCallback extends AbstractAsyncServiceCallback {
        final MultiController controller;
        final String title;
        final int userId;

        public ProfileCallback(MultiController controller, Controller.ControllerListener listener, String title, int userId) {
            super(listener);
            this.controller = controller;
            this.title = title;
            this.userId = userId;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E model) {
            // The bundle keys title and userId carry the constructor values, and the model goes to
            // ProfileView uncast.
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putInt("userId", userId);
            ViewRequest vr = new ViewRequest(ProfileView.class, model, bundle);
            callback.onResult(vr);
        }
    }

    /**
     * Opens the attack view with an AttackEntity result and the bundle supplied at construction.
     */
    public static final class AttackCallback extends AbstractAsyncServiceCallback {
        final MultiController controller;
        final Bundle bundle;

        public AttackCallback(MultiController controller, Controller.ControllerListener listener, Bundle bundle) {
            super(listener);
            this.controller = controller;
            this.bundle = bundle;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E model) {
            if (callback != null) {
                // A non-null result of another type throws ClassCastException; null passes through
                // to the view request.
                ViewRequest vr = new ViewRequest(AttackView.class, (AttackEntity) model, bundle);
                callback.onResult(vr);
            }
        }
    }

    /**
     * Chooses between two espionage views by the result's runtime type, sharing one
     * construction-time bundle.
     */
    public static final class SpyCallback extends AbstractAsyncServiceCallback {
        final MultiController controller;
        final Bundle bundle;

        public SpyCallback(MultiController controller, Controller.ControllerListener listener, Bundle bundle) {
            super(listener);
            this.controller = controller;
            this.bundle = bundle;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E model) {
            if (callback != null) {
                ViewRequest vr;
                // A castle target has its own espionage view; any other target uses the generic one
                if (model instanceof EspionageCastleEntity) {
                    vr = new ViewRequest(SpyCastleView.class, ((EspionageCastleEntity) model), bundle);
                } else {
                    // Any other result must implement ISendSpies or the cast throws
                    // ClassCastException. A null model fails the instanceof test and arrives here
                    // as null, so SendSpiesView is requested.
                    vr = new ViewRequest(SendSpiesView.class, (ISendSpies) model, bundle);
                }
                callback.onResult(vr);
            }
        }
    }

    /**
     * Opens either an existing conversation or a new-message view addressed to the user given at
     * construction.
     */
    public static final class PrivateMessageCallback extends AbstractAsyncServiceCallback {
        final MultiController controller;
        final int userId;
        final String userName;

        public PrivateMessageCallback(MultiController controller, Controller.ControllerListener listener, int userId, String userName) {
            super(listener);
            this.controller = controller;
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E model) {
            if (callback != null) {
                Bundle bundle = new Bundle();
                // Both possible target views receive the same userId and userName keys.
                bundle.putInt("userId",userId);
                bundle.putString("userName", userName);

                // Without any items there is no conversation yet, so a new message is opened instead
                MessagesPrivateConversationEntity conversationEntity = (MessagesPrivateConversationEntity) model;
                // Only a null items field selects the new-message view. A non-null items value,
                // even one with no entries, still opens PrivateConversationView. The cast runs
                // before this test, so a result of another type throws ClassCastException first.
                ViewRequest vr = (conversationEntity.items == null)
                        ? new ViewRequest(MessagesNewMessageView.class, model, bundle)
                        : new ViewRequest(PrivateConversationView.class, conversationEntity, bundle);
                callback.onResult(vr);
            }
        }
    }

    /**
     * Opens the set-standing view with a SetStandingEntity result.
     */
    public static final class SetStandingCallback extends  AbstractAsyncServiceCallback {
        final MultiController controller;

        public SetStandingCallback(MultiController controller, Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E model) {
            if (callback != null) {
                // This ViewRequest uses the two-argument constructor, so no bundle accompanies the
                // entity.
                ViewRequest vr = new ViewRequest(SetStandingView.class, (SetStandingEntity) model);
                callback.onResult(vr);
            }
        }
    }
}
