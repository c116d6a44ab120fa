/*
 * Shows the invite-friend tab: a message formatted with the number 2, the player's gold, iron,
 * stone and wood from the SimpleResourcesEntity model, and an invite button. Pressing the button
 * disables the root view and starts authentication with the helper chosen by the last social login
 * type. The success handler defines a result callback with two branches. A positive friend count
 * builds a request for InviteFriendListView that carries the user id. Any other count shows a
 * notice that re-enables the root view when it is closed.
 */
package org.pelrirel.android.v6.mvc.view.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.authentication.AuthenticationCallback;
import org.pelrirel.android.v6.authentication.AuthenticationHelper;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.chests.ChestsInfoController;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

public class InviteFriendTabView extends TabFragment<SimpleResourcesEntity, ChestsInfoController> {

	/**
	 * These views are bound in onViewReady, and refreshContent writes into them, so the view must
	 * be ready before the content is refreshed.
	 */
	private TextView goldText, woodText, stoneText, ironText, messageText;
	private View inviteButton;
	/**
	 * Created in onCreate from the last social login type stored in Prefs and attached to this
	 * fragment. The invite click authenticates through it.
	 */
	AuthenticationCallback authentication;
	
	@Override
	public final void onCreate(Bundle arguments) {
		super.onCreate(arguments);
		authentication = AuthenticationHelper.create(UserSingleton.LoginType.fromId(Prefs.getLastSocialLogin()));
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
	public final String getTitle() {
		return getString(R.string.title_invite_friend);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_invite_friend;
	}

	@Override
	public final void onViewReady(View view) {
		messageText = (TextView) view.findViewById(R.id.invite_friend_msg);
		// The format argument 2 is inserted into the invite_friend_msg string resource.
		String requiredGold = getResources().getString(R.string.invite_friend_msg, 2);
		messageText.setText(requiredGold);

		goldText = (TextView) view.findViewById(R.id.textGold);
		ironText = (TextView) view.findViewById(R.id.textIron);
		stoneText = (TextView) view.findViewById(R.id.textStone);
		woodText = (TextView) view.findViewById(R.id.textWood);

		inviteButton = view.findViewById(R.id.invite_friend_btn);
		inviteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The root view is disabled before authentication starts. Only the close callback
				// of the no-friends notice below enables it again.
				disableRootView();
				authentication.authenticate(null, new AuthenticationCallback.onAuthenticated() {

					@Override
					public void onSuccess() {
						final long userId = Long.valueOf(((UserData) null).playerId);
						// the callback is created but not handed to the authentication
						new AuthenticationCallback.ResultCallback<FriendList>() {
							@Override
							public void onResult() {
								// A count of zero or less takes the notice branch.
								if(((FriendList) null).totalFriendsCount > 0){
									Bundle params = new Bundle();
									// The key must match the getLong("param_user_id") call in
									// InviteFriendListView.onCreate. Renaming either side breaks
									// the hand-off of the user id.
									params.putLong("param_user_id", userId);
									ViewRequest v = new ViewRequest(InviteFriendListView.class.getCanonicalName(), null, params);
									((BaseController) controller).listener.onResult(v);
								}else{
                                    ButtonDialog dialog = DialogFactory.createNoticeDialog(R.string.dialog_msg_invite_friend_no_friends);
                                    // On the no-friends path enableRootView() runs only when the notice
                                    // closes. The click handler called disableRootView() before authenticating.
                                    dialog.addCloseCallback(new ButtonDialog.DismissCallback() {

                                        @Override
                                        public void onClosed() {
                                            enableRootView();
                                        }
                                    });
									dialog.show(mCallbackSafeFragmentManager, "error_dialog");
								}
							}
						};
					}
				});
			}
		});
	}

	@Override
	public final void refreshContent() {
		// Each amount goes through String.valueOf. Given a plain int, setText would pick the
		// resource-id overload and look the number up as a string resource.
		String gold = String.valueOf(model.gold);
		goldText.setText(gold);

		String iron = String.valueOf(model.iron);
		ironText.setText(iron);

		String wood = String.valueOf(model.wood);
		woodText.setText(wood);

		String stone = String.valueOf(model.stone);
		stoneText.setText(stone);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final boolean isSwipeDisabled() {
		return false;
	}

}
