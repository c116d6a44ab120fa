/*
 * Routes profile-related service replies to the screens that show them. openDescription and
 * loadProfile each create a ProfileAsyncService with an inline callback and start one request. The
 * nested callbacks serve other requests and mostly build a ViewRequest for a target view and pass
 * it to the inherited callback. InviteCallback instead hands the raw result to the controller's
 * updateCallback. Arguments Bundles built or kept by the callbacks travel with the request to the
 * chosen view.
 */
package org.pelrirel.android.v6.mvc.controller.profile;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;
import org.pelrirel.android.v6.mvc.view.familytree.FamilyTreeEmperorView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationView;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;
import org.pelrirel.android.v6.mvcfork.view.profile.ProfileForkDetailView;

public final class ProfileController extends BaseController {
    /**
     * Sends reportDescription for the given category and description, then answers with
     * ProfileView and arg_selected_tab set to 1, whatever the reply is.
     */
    public final void openDescription(int categoryId, final int descriptionId, final Bundle arguments) {
        final ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public <E extends Serializable> void onServiceResult(E serializable) {
                // Copying the caller's Bundle leaves it unchanged. For arguments holding one
                // entry, the view's Bundle holds that entry plus arg_selected_tab = 1, two entries
                // in all.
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
     * Requests loadMyProfile and shows the reply in ProfileView with the caller's arguments. A
     * null reply or a missing callback shows nothing.
     */
    public final void loadProfile(final Bundle arguments) {
        final ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public <E extends Serializable> void onServiceResult(E serializable) {
                if (callback != null && serializable != null) {
                    ViewRequest viewRequest = new ViewRequest<>(ProfileView.class,
                            serializable, arguments);
                    callback.onResult(viewRequest);
                }
            }
        });
        service.loadMyProfile();
    }

    /**
     * Sends the reply, not a view request, to the controller's updateCallback together with the
     * stored arguments.
     */
    public static final class InviteCallback extends AbstractAsyncServiceCallback {
        final ProfileController controller;
        final Bundle arguments;

        public InviteCallback(ProfileController controller, Controller.ControllerListener listener, Bundle arguments) {
            super(listener);
            this.controller = controller;
            this.arguments = arguments;
        }

        @Override
        public final <T extends Serializable> void onServiceResult(T handler) {
            // Here the guard is on updateCallback, not on the inherited callback that the other
            // callbacks test.
            if (controller.updateCallback != null) {
                controller.updateCallback.onResult(handler, this.arguments);
            }
        }
    }

    /**
     * Opens FamilyTreeEmperorView with the stored arguments for a family tree reply.
     */
    public static final class OtherFamilyTreeCallback extends AbstractAsyncServiceCallback {
        final ProfileController controller;
        final Bundle arguments;

        public OtherFamilyTreeCallback(ProfileController controller, Controller.ControllerListener listener, Bundle arguments) {
            super(listener);
            this.controller = controller;
            this.arguments = arguments;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            // The cast accepts only a FamilyTreeEntity or null; any other reply type throws
            // ClassCastException.
            ViewRequest viewRequest = new ViewRequest<>(FamilyTreeEmperorView.class,
                    (FamilyTreeEntity) serializable, this.arguments);
            this.callback.onResult(viewRequest);
        }
    }

    /**
     * Chooses between a new-message screen and an existing conversation, passing userId and
     * userName in the arguments.
     */
    public static final class PrivateMessageThreadCallback extends AbstractAsyncServiceCallback {
        final ProfileController controller;
        final int userId;
        final String userName;

        public PrivateMessageThreadCallback(ProfileController controller, Controller.ControllerListener listener, int userId, String userName) {
            super(listener);
            this.controller = controller;
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            if (this.callback != null) {
                Bundle arg = new Bundle();
                arg.putInt("userId", userId);
                arg.putString("userName", userName);
                MessagesPrivateConversationEntity conversationEntity = (MessagesPrivateConversationEntity) serializable;
                // Only a null items field selects MessagesNewMessageView; any non-null items value
                // opens PrivateConversationView.
                if (conversationEntity.items == null) {
                    ViewRequest viewRequest = new ViewRequest<>(MessagesNewMessageView.class, serializable, arg);
                    callback.onResult(viewRequest);
                } else {
                    ViewRequest viewRequest = new ViewRequest<>(PrivateConversationView.class, conversationEntity, arg);
                    callback.onResult(viewRequest);
                }
            }
        }
    }

    /**
     * Opens AllianceTabsView, always with alliance_id. For an AllianceMembersEntity reply it also
     * adds the alliance name and ally flag.
     */
    public static final class AllianceTabsCallback extends AbstractAsyncServiceCallback {
        final ProfileController controller;
        final int allianceId;

        public AllianceTabsCallback(ProfileController controller, Controller.ControllerListener listener, int allianceId) {
            super(listener);
            this.controller = controller;
            this.allianceId = allianceId;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            if (callback != null) {
                Bundle arguments = new Bundle();
                arguments.putInt("alliance_id", allianceId);
                // For any other reply type the view gets just the id. For example, a reply of
                // another class with id 42 yields a Bundle holding only alliance_id = 42.
                if (serializable != null && serializable instanceof AllianceMembersEntity) {
                    AllianceMembersEntity allianceEntity = (AllianceMembersEntity) serializable;
                    arguments.putString("alliance_name", allianceEntity.allianceName);
                    arguments.putBoolean("isAlly", allianceEntity.isMyAlliance);
                }
                ViewRequest viewRequest = new ViewRequest(AllianceTabsView.class, serializable, arguments);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * Opens ProfileForkDetailView with the reply and no arguments Bundle; null replies are
     * dropped.
     */
    public static final class ProfileForkDetailCallback extends AbstractAsyncServiceCallback {
        final ProfileController controller;

        public ProfileForkDetailCallback(ProfileController controller, Controller.ControllerListener listener) {
            super(listener);
            this.controller = controller;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E serializable) {
            if (callback != null && serializable != null) {
                ViewRequest viewRequest = new ViewRequest<>(ProfileForkDetailView.class,
                        serializable);
                callback.onResult(viewRequest);
            }
        }
    }
}
