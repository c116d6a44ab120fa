/*
 * Starts alliance member and profile requests and turns each asynchronous reply into something the
 * UI layer can consume. Each public method builds a callback bound to the inherited listener,
 * creates the matching async service through AsyncServiceFactory and starts the call, and the
 * reply arrives later on that callback. A reply takes one of two paths. It can become a
 * ViewRequest naming the view class to open, which is passed to the callback's own callback.
 * Otherwise the raw result and an extras Bundle go to the controller's updateCallback. The nested
 * static callbacks follow the same two paths and are built with the controller, the listener and
 * any ids or names the target view needs.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAssignToGroupEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberEconomyEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberGroupsEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberBattlesView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberEconomyView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMemberGroupsView;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMembersForkView;
import org.pelrirel.android.v6.mvc.view.alliance.members.ArmiesTabFragment;
import org.pelrirel.android.v6.mvc.view.alliance.members.AssignToGroupFragment;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;
import org.pelrirel.android.v6.mvc.view.missions.MissionsFragment;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;

public final class AllianceMembersListController extends BaseController {

    /**
     * Loads the whole member list and, when a callback is registered, opens
     * AllianceMembersForkView with it. The result must be an AllianceMembersEntity, or the cast
     * throws ClassCastException.
     */
    public final void loadMembers2() {
        AllianceMembersAsyncService service = AsyncServiceFactory.createAsyncService(
                AllianceMembersAsyncService.class,
                new AbstractAsyncServiceCallback(this.listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E serializable) {
                        if (this.callback != null) {
                            ViewRequest request = new ViewRequest(AllianceMembersForkView.class,
                                    (AllianceMembersEntity) serializable);
                            this.callback.onResult(request);
                        }
                    }
                });
        service.loadMembers();
    }

	/**
	 * Expels the named member. The reply goes to updateCallback with expelUser set to true, so the
	 * receiver can tell it apart from other updates.
	 */
	public final void expelMember2(String memberName) {
		AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(this.listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				final Bundle extras = new Bundle();
				extras.putBoolean("expelUser", true);
				// The outer instance's updateCallback is not null-checked here, so it must be set
				// by the time the reply arrives.
				AllianceMembersListController.this.updateCallback.onResult(result, extras);
			}
		};
		AllianceMembersAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceMembersAsyncService.class, callback);
		service.expelMember(memberName);
	}

	/**
	 * Leaves the alliance. The reply reaches updateCallback flagged under the key laeveAlliance,
	 * and receivers must match that spelling character for character.
	 */
	public final void leaveAlliance() {
		AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(listener) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				final Bundle extras = new Bundle();
				extras.putBoolean("laeveAlliance", true);
				AllianceMembersListController.this.updateCallback.onResult(result, extras);
			}
		};
		AllianceMembersAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceMembersAsyncService.class, callback);
		service.leave();
	}

	/**
	 * Applies for alliance leader. The reply goes to updateCallback with null extras, so it
	 * carries no flag that identifies it.
	 */
	public final void applyForLeader2() {
		AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(this.listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				AllianceMembersListController.this.updateCallback.onResult(result, null);
			}
		};
		AllianceMembersAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceMembersAsyncService.class, callback);
		service.applyForLeader();
	}

	/**
	 * Loads another player's profile and opens ProfileView for it. The id is final because the
	 * anonymous callback reads it when the reply arrives. The view receives it as userId, along
	 * with the entity's userName as title and from_groups set to true.
	 */
	@Override
	public final void openProfileTab(final int userId) {
		AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(this.listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// The result must be a MyProfileTabEntity. Any other type throws
				// ClassCastException here, and a null result fails when userName is read.
				final MyProfileTabEntity entity = (MyProfileTabEntity) result;
				final Bundle extras = new Bundle();
                extras.putString("title", entity.userName);
                extras.putInt("userId", userId);
                extras.putBoolean("from_groups", true);
				final ViewRequest viewRequest = new ViewRequest(ProfileView.class, result, extras);
				this.callback.onResult(viewRequest);
			}
		};
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, callback);
		service.loadOtherProfile(userId);
	}

	/**
	 * Opens AllianceTabsView with the result, using the Bundle given at construction as its
	 * extras. Nothing is sent when no callback is registered.
	 */
	public static final class AllianceTabsCallback extends AbstractAsyncServiceCallback {
		final AllianceMembersListController controller;
		final Bundle extras;

		public AllianceTabsCallback(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener, Bundle bundle) {
			super(controllerListener);
			this.controller = allianceMembersListController;
			this.extras = bundle;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			if (this.callback != null) {
				final ViewRequest viewRequest = new ViewRequest<E>(AllianceTabsView.class, serializable, this.extras);
				this.callback.onResult(viewRequest);
			}
		}
	}

	/**
	 * Reports a changed member position to updateCallback, flagged with changeMemberPosition.
	 */
	public static final class MemberPositionCallback extends AbstractAsyncServiceCallback {
		final AllianceMembersListController controller;

		public MemberPositionCallback(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener) {
			super(controllerListener);
			this.controller = allianceMembersListController;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			final Bundle extras = new Bundle();
			extras.putBoolean("changeMemberPosition", true);
			this.controller.updateCallback.onResult(serializable, extras);
		}
	}

	/**
	 * Delivers the positions a member can take to updateCallback. The reply is tagged with the
	 * member's name under userName so the receiver knows which member it concerns.
	 */
	public static final class AvailablePositionsCallback extends AbstractAsyncServiceCallback {
		final AllianceMembersListController controller;
		final String userName;

		public AvailablePositionsCallback(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener, String string) {
			super(controllerListener);
			this.controller = allianceMembersListController;
			this.userName = string;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			final Bundle extras = new Bundle();
			extras.putString("userName", this.userName);
			this.controller.updateCallback.onResult(serializable, extras);
		}
	}

	/**
	 * Opens ArmiesTabFragment for one member and tells it whether training data came back.
	 */
	public static final class MemberArmiesCallback extends AbstractAsyncServiceCallback {
		final AllianceMembersListController controller;
		final String userId;

		public MemberArmiesCallback(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener, String string) {
			super(controllerListener);
			this.controller = allianceMembersListController;
			this.userId = string;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			// The cast is used only to inspect trainings; the view receives the uncast result.
			final AllianceMemberAmiesEntity allianceMemberAmiesEntity = (AllianceMemberAmiesEntity) serializable;
			// Only a null trainings field counts as absent. An empty but non-null value still sets
			// allianceMemberHasTrainings to true.
			final boolean hasTrainings = allianceMemberAmiesEntity.trainings != null;
			final Bundle extras = new Bundle();
			extras.putString("userId", this.userId);
			extras.putBoolean("allianceMemberHasTrainings", hasTrainings);
			final ViewRequest viewRequest = new ViewRequest<>(ArmiesTabFragment.class, serializable, extras);
			this.callback.onResult(viewRequest);
		}
	}

	/**
	 * Reports the removal of a member from a group to updateCallback with the flag
	 * expelMemberFromGroupe, and receivers must match that exact spelling.
	 */
	public static final class GroupExpelCallback extends AbstractAsyncServiceCallback {
		final AllianceMembersListController controller;

		public GroupExpelCallback(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener) {
			super(controllerListener);
			this.controller = allianceMembersListController;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			final Bundle extras = new Bundle();
			extras.putBoolean("expelMemberFromGroupe", true);
			this.controller.updateCallback.onResult(serializable, extras);
		}
	}

	/**
	 * Opens AssignToGroupFragment for the given user id. The result must be an
	 * AllianceMemberAssignToGroupEntity, or the cast throws.
	 */
	public static final class AssignToGroupCallback extends AbstractAsyncServiceCallback {
		final AllianceMembersListController controller;
		final int userId;

		public AssignToGroupCallback(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener, int n) {
			super(controllerListener);
			this.controller = allianceMembersListController;
			this.userId = n;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			final Bundle extras = new Bundle();
			extras.putInt("userId", this.userId);
			final ViewRequest viewRequest = new ViewRequest<>(AssignToGroupFragment.class, (AllianceMemberAssignToGroupEntity) serializable, extras);
			callback.onResult(viewRequest);
		}
	}

	/**
	 * Opens AllianceMemberBattlesView with the member's name and id as extras.
	 */
	public static final class MemberBattlesCallback extends AbstractAsyncServiceCallback {
		final AllianceMembersListController controller;
		final String userId;
		final String userName;

		/**
		 * The first string becomes userName and the second becomes userId, which is the reverse of
		 * the field order, so callers must pass the name first.
		 */
		public MemberBattlesCallback(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener, String string, String string2) {
			super(controllerListener);
			this.controller = allianceMembersListController;
			this.userName = string;
			this.userId = string2;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			final Bundle extras = new Bundle();
			extras.putString("userName", this.userName);
			extras.putString("userId", this.userId);
			final ViewRequest viewRequest = new ViewRequest<>(AllianceMemberBattlesView.class, (AllianceMemberBattlesEntity) serializable, extras);
			callback.onResult(viewRequest);
		}
	}

	/**
	 * Opens MissionsFragment for another member when a callback is registered.
	 */
	public static final class MemberMissionsCallback extends AbstractAsyncServiceCallback {
		final AllianceMembersListController controller;
		final int userId;
		final String userName;

		public MemberMissionsCallback(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener, int n, String string) {
			super(controllerListener);
			this.controller = allianceMembersListController;
			this.userId = n;
			this.userName = string;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			if (this.callback != null) {
				final Bundle extras = new Bundle();
				// Every missions request built here carries the same fixed missionType 3 and
				// arg_selected_tab 1; only userId and userName differ from one member to the next.
				extras.putInt("missionType", 3);
				extras.putInt("userId", this.userId);
				extras.putString("userName", this.userName);
				extras.putBoolean("fromAllianceMembers", true);
				extras.putInt("arg_selected_tab", 1);
				final ViewRequest viewRequest = new ViewRequest<>(MissionsFragment.class, serializable, extras);
				callback.onResult(viewRequest);
			}
		}
	}

	/**
	 * Opens AllianceMemberEconomyView with no extras. The result must be an
	 * AllianceMemberEconomyEntity.
	 */
	public static final class MemberEconomyCallback extends AbstractAsyncServiceCallback {
		final AllianceMembersListController controller;

		public MemberEconomyCallback(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener) {
			super(controllerListener);
			this.controller = allianceMembersListController;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
	        final ViewRequest viewRequest = new ViewRequest<>(AllianceMemberEconomyView.class, (AllianceMemberEconomyEntity) (serializable));
	        callback.onResult(viewRequest);
		}
	}

	/**
	 * Opens AllianceMemberGroupsView with no extras. The result must be an
	 * AllianceMemberGroupsEntity.
	 */
	public static final class MemberGroupsCallback extends AbstractAsyncServiceCallback {
		final AllianceMembersListController controller;

		public MemberGroupsCallback(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener) {
			super(controllerListener);
			this.controller = allianceMembersListController;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			final ViewRequest viewRequest = new ViewRequest<>(AllianceMemberGroupsView.class, (AllianceMemberGroupsEntity) (serializable));
			callback.onResult(viewRequest);
		}
	}

	/**
	 * Sends a player's result to updateCallback along with the user id and fromAllianceMembers set
	 * to true.
	 */
	public static final class OpenPlayerCallback extends AbstractAsyncServiceCallback {
		final AllianceMembersListController controller;
		final int userId;

		public OpenPlayerCallback(AllianceMembersListController allianceMembersListController, Controller.ControllerListener controllerListener, int n) {
			super(controllerListener);
			this.controller = allianceMembersListController;
			this.userId = n;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E serializable) {
			// Delivery depends on this callback's own callback being set, even though the result
			// goes out through the controller's updateCallback. If that callback is unset, nothing
			// is sent.
			if (this.callback != null) {
				final Bundle extras = new Bundle();
				extras.putInt("userId", this.userId);
				extras.putBoolean("fromAllianceMembers", true);
				this.controller.updateCallback.onResult(serializable, extras);
			}
		}
	}
}
