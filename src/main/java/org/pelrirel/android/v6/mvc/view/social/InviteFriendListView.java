/*
 * Lists the player's social friends ten per page. Each row has an avatar, a name and an invite
 * button that turns into an invited marker. refreshContent copies the friend array from the
 * FriendList model, and loadItems hands it to the list base. onCreate reads the login type from
 * Prefs and the user id from the params, then builds the matching authentication helper and
 * attaches this view to it. Invited ids are kept in a set on this fragment, so rows bound again
 * later still show their invited state while the fragment lives.
 */
package org.pelrirel.android.v6.mvc.view.social;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.authentication.AuthenticationCallback;
import org.pelrirel.android.v6.authentication.AuthenticationHelper;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.social.SocialAsyncService;
import org.pelrirel.android.v6.mvc.view.EndlessListFragment;
import org.pelrirel.android.v6.util.ArrayUtils;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public class InviteFriendListView extends EndlessListFragment implements AuthenticationCallback.ResultCallback<FriendList> {
	/**
	 * The current player's id, read from the param_user_id argument in onCreate. It is sent as the
	 * inviter in friendInvite, unlike the friend id captured per row in bindItem.
	 */
	long userId;
	/**
	 * The id of the last social login type, read from Prefs. It chooses which authentication
	 * helper is created and is passed to friendInvite.
	 */
	int loginType;
	AuthenticationCallback authentication;
	private UserData[] friends;
	/**
	 * Player ids already invited from this screen. bindItem checks it to choose between the button
	 * and the marker.
	 */
	Set<Long> invitedIds = new HashSet<>();

	@Override
	public final Object[] loadItems() {
		return friends;
	}

	@Override
	public final int getItemLayoutId(int position) {
		return R.layout.item_invite_friend;
	}

	@Override
	public final boolean isLoading() {
		// Returns true once the pages fetched so far cover the total. With 25 friends, page 2
		// gives 20, which is less than 25, so false; page 3 gives 30, which is at least 25, so
		// true. The factor 10 must stay equal to getItemsPerPage.
		return ((FriendList) model).totalFriendsCount <= page * 10;
	}

	@Override
	public final int getItemsPerPage() {
		return 10;
	}

	@Override
	public final int getStartPage() {
		return 1;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.title_invite_friend);
	}

	@Override
	public final boolean isSwipeDisabled() {
		return false;
	}

	@Override
	public final void bindItem(View v, int position, final Object item) {
		UserData friend = (UserData) item;
		// playerId is a string, and Long.valueOf throws NumberFormatException if it is not a
		// decimal number.
		final long userId = Long.valueOf(friend.playerId);
		URLImageView image = (URLImageView) ViewHolders.getChildView(v, R.id.item_invite_friend_image);
		image.loadImage(friend.avatarUrl, getActivity());

		final String username = friend.username;
		TextView title = (TextView) ViewHolders.getChildView(v, R.id.item_invite_friend_name);
		title.setText(username);

		final Button button = (Button) ViewHolders.getChildView(v, R.id.item_invite_friend_btn);
		final View invitedView = ViewHolders.getChildView(v, R.id.item_invite_friend_invited);

		// Both visibility states are set on every bind, so a row view never keeps a state left by
		// an earlier bind.
		if (invitedIds.contains(userId)) {
			button.setVisibility(View.GONE);
			invitedView.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.VISIBLE);
			invitedView.setVisibility(View.GONE);
		}

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the callback is created and run directly
				new AuthenticationCallback.ResultCallback<Object>() {

					@Override
					public void onResult() {
						// The id is recorded before the request and the animation, so any later
						// bind of this row shows the marker.
						invitedIds.add(userId);
						// The outer field is the inviter and the captured local userId is the
						// invitee. Both are longs, so swapping them would still compile.
						AsyncServiceFactory.createAsyncService(SocialAsyncService.class, null).friendInvite(
								InviteFriendListView.this.userId, userId, username, loginType);
						// The button shrinks to zero over 300 ms. Only when that animation ends
						// does the marker appear.
						button.animate().scaleY(0).scaleX(0).setInterpolator(new AnticipateInterpolator())
								.setDuration(300).setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										super.onAnimationEnd(animation);
										// The marker's scale is reset to 0 before it is shown, so
										// it grows to full size over 300 ms with an overshoot
										// instead of appearing at once.
										invitedView.setScaleX(0);
										invitedView.setScaleY(0);
										invitedView.setVisibility(View.VISIBLE);
										invitedView.animate().scaleX(1).scaleY(1)
												.setInterpolator(new OvershootInterpolator()).setDuration(300);
									}
								});
					}
				}.onResult();
			}
		});
	}

	@Override
	public final void onCreate(Bundle arguments) {
		super.onCreate(arguments);
		loginType = Prefs.getLastSocialLogin();
		userId = params.getLong("param_user_id");
		authentication = AuthenticationHelper.create(UserSingleton.LoginType.fromId(loginType));
		authentication.attach(this);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void refreshContent() {
		FriendList list = (FriendList) model;
		// The model's array is copied into friends before the base refresh, and loadItems returns
		// this field.
		friends = list.friends;
		super.refreshContent();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void loadPage2(int page) {
	}

	@Override
	public final void onResult() {
		((FriendList) model).totalFriendsCount = ((FriendList) null).totalFriendsCount;
		this.friends = ArrayUtils.concat(UserData.class, friends, ((FriendList) null).friends);
		// reload runs after both the count and the array have been updated, so the list and the
		// isLoading check read matching values.
		reload();
	}

}
