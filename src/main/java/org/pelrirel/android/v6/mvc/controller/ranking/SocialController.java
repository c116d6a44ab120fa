/*
 * Opens social screens: the player's own profile, another player's profile, an alliance's member
 * list and a private message thread. Each method builds an async service through
 * AsyncServiceFactory with an anonymous callback bound to the controller's listener, then starts
 * the load. When the service answers, the callback wraps the result in a ViewRequest with a Bundle
 * of extras for the target view. No method waits for the load, and in all four the request reaches
 * the callback only if one is set at that moment.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMembersEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.tabs.AllianceTabsView;
import org.pelrirel.android.v6.mvc.view.messages.MessagesNewMessageView;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationView;
import org.pelrirel.android.v6.mvc.view.profile.ProfileView;

public final class SocialController extends DialogController {
 	public final void openMyProfile() {
		ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// Only a non-null result opens the profile; "fromRanking" and "is_own_profile" go
				// to ProfileView as extras.
				if (callback != null && result != null) {
					Bundle bundle = new Bundle();
					bundle.putString("fromRanking", "yes");
					bundle.putBoolean("is_own_profile", true);
					ViewRequest request = new ViewRequest<>(ProfileView.class, result, bundle);
					callback.onResult(request);
				}
			}
		});
		service.loadMyProfile();
	}
	
	public final void openAllianceMembers(final int allianceId) {
		AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					// The alliance id is always in the bundle, while the name and the isAlly flag
					// are added only when the result is an AllianceMembersEntity, so a null or
					// other result still opens AllianceTabsView carrying just the id.
					final Bundle bundle = new Bundle();
					bundle.putInt("alliance_id", allianceId);
					if (result != null && result instanceof AllianceMembersEntity) {
						AllianceMembersEntity entity = (AllianceMembersEntity) result;
						bundle.putString("alliance_name", entity.allianceName);
						bundle.putBoolean("isAlly", entity.isMyAlliance);
					}
					final ViewRequest request = new ViewRequest<>(AllianceTabsView.class, result, bundle);
					callback.onResult(request);
				}
			}
		}).loadMembers(allianceId);
	}
	
	public final void openOtherProfile(int userId, final Bundle bundle) {
		AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				// The caller's bundle is passed as given, and unlike openMyProfile a null result
				// still produces a request.
				ViewRequest request = new ViewRequest<>(ProfileView.class, result, bundle);
				if (callback != null) {
					callback.onResult(request);
				}
			}
		}).loadOtherProfile(userId);
	}

	public final void openPrivateMessage(final int userId, final String userName) {
		AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class, new AbstractAsyncServiceCallback(listener) {
			@Override
			public <E extends Serializable> void onServiceResult(E result) {
				if (callback != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("userId", userId);
					bundle.putString("userName", userName);
					// The cast has no type check. A conversation whose items list is non-null
					// opens PrivateConversationView, while a null entity or null items opens
					// MessagesNewMessageView; both get the same userId and userName extras.
					MessagesPrivateConversationEntity entity = (MessagesPrivateConversationEntity) result;
					if (entity != null && entity.items != null) {
						ViewRequest request = new ViewRequest<>(PrivateConversationView.class, entity, bundle);
						callback.onResult(request);
					} else {
						ViewRequest request = new ViewRequest<>(MessagesNewMessageView.class, result, bundle);
						callback.onResult(request);
					}
				}
			}
		}).openPrivateMessageThread(userId, 1);
	}
}
