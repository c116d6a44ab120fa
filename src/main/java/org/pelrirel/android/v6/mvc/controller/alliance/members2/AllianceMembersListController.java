package org.pelrirel.android.v6.mvc.controller.alliance.members2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.members.AllianceMembersForkView;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;

/**
 * Drives the alliance member list: loading members, expelling, leaving, applying for leader and
 * opening profiles.
 */
public final class AllianceMembersListController extends BaseController {

    public final void loadMembers2() {
        AllianceMembersAsyncService service = AsyncServiceFactory.createAsyncService(
                AllianceMembersAsyncService.class,
                new AbstractAsyncServiceCallback(this.listener) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E serializable) {
                        // The view is shown only while a callback is attached; otherwise the
                        // result is discarded.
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
	 * Expels the named member; the update carries an expelUser flag so the receiver can tell this
	 * update from others.
	 */
	public final void expelMember2(String memberName) {
		AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(this.listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				final Bundle extras = new Bundle();
				extras.putBoolean("expelUser", true);
				AllianceMembersListController.this.updateCallback.onResult(result, extras);
			}
		};
		AllianceMembersAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceMembersAsyncService.class, callback);
		service.expelMember(memberName);
	}

	public final void leaveAlliance() {
		AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(listener) {

			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				final Bundle extras = new Bundle();
				// The receiver matches this key by its exact spelling, so it must stay unchanged.
				extras.putBoolean("laeveAlliance", true);
				AllianceMembersListController.this.updateCallback.onResult(result, extras);
			}
		};
		AllianceMembersAsyncService service = AsyncServiceFactory.createAsyncService(
				AllianceMembersAsyncService.class, callback);
		service.leave();
	}

	/**
	 * Sends the leader application; the update carries no extras, so this result arrives like a
	 * plain refresh.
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

	@Override
	public final void openProfileTab(final int userId) {
		AbstractAsyncServiceCallback callback = new AbstractAsyncServiceCallback(this.listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// The result must be a MyProfileTabEntity; its userName becomes the view title.
				final MyProfileTabEntity entity = (MyProfileTabEntity) result;
				final Bundle extras = new Bundle();
                extras.putString("title", entity.userName);
                // userId comes from the method argument captured by the callback, not from the
                // response.
                extras.putInt("userId", userId);
                // from_groups is always true on this path.
                extras.putBoolean("from_groups", true);
				final ViewRequest viewRequest = new ViewRequest(ProfileView.class, result, extras);
				this.callback.onResult(viewRequest);
			}
		};
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
				ProfileAsyncService.class, callback);
		service.loadOtherProfile(userId);
	}
}
