/*
 * Shows the logged-in social profile: an avatar loaded with Picasso, the user name and a labelled
 * player id. It also has buttons to open the community page and to log out. onCreate builds the
 * authentication helper from the login type stored on UserSingleton. Every click disables the root
 * view and plays a sound, and updateTitle enables the root view again after the base title update.
 */
package org.pelrirel.android.v6.mvc.view.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.pelrirel.android.v6.authentication.AuthenticationCallback;
import org.pelrirel.android.v6.authentication.AuthenticationHelper;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.Prefs;
import org.kingdomsonline.android.cafebazaar.R;

public final class SocialPartnerView extends TabFragment<UserData, BaseController> implements View.OnClickListener {
	private URLImageView avatarView;
	private TextView nameText;
	private TextView idText;
	private Button communityButton;
	private Button logoutButton;
	/**
	 * Attached to this fragment in onCreate. Logout goes through it, and the local cleanup waits
	 * for its result callback.
	 */
	private AuthenticationCallback authentication;

	@Override
	public final void onCreate(Bundle arguments) {
		super.onCreate(arguments);

		authentication = AuthenticationHelper.create(UserSingleton.getInstance().loginType);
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
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);

		avatarView = (URLImageView) view.findViewById(R.id.social_partner_avatar);
		nameText = (TextView) view.findViewById(R.id.social_partner_name);
		idText = (TextView) view.findViewById(R.id.social_partner_id);
		communityButton = (Button) view.findViewById(R.id.social_partner_btn_community);
		communityButton.setOnClickListener(this);
		logoutButton = (Button) view.findViewById(R.id.social_partner_btn_logout);
		logoutButton.setOnClickListener(this);
	}

	@Override
	public final void refreshContent() {
		String name = model.username;
		String id = model.playerId;
		String avtar = model.avatarUrlBig;
		// Picasso loads the large avatar URL into the image view.
		Picasso.with(getActivity()).load(avtar).config(Bitmap.Config.ALPHA_8).into(avatarView);
		nameText.setText(name);
		// The id line is the localized label, then a colon and a space, then the raw id. For an id
		// of 123 it reads as the label followed by ": 123".
		id = getString(R.string.label_user_id) + ": " + id;
		idText.setText(id);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_social_profile;
	}

	@Override
	public final void updateTitle() {
		super.updateTitle();
		// This is where the root view is enabled again after onClick disabled it.
		enableRootView();
	}

	@Override
	public final boolean isSwipeDisabled() {
		return false;
	}

	@Override
	public final void onClick(View v) {
		// disableRootView() and playSound() run for every click before the button is identified.
		disableRootView();
		playSound();

		switch (v.getId()) {
		case R.id.social_partner_btn_community:
			// The community id comes from an integer resource. It is appended to the community
			// page address to build the URL that ACTION_VIEW opens.
			int communityId = getResources().getInteger(R.integer.vk_community_id);
			Activity context = getActivity();
			String url = "https://vk.com/public" + String.valueOf(communityId);
			final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(i);
			break;

		case R.id.social_partner_btn_logout:
			// Prefs.clearSocialLogin and logout(false) run only inside this callback, after the
			// helper reports its result, so local login data stays until the helper is done.
			authentication.logout(new AuthenticationCallback.ResultCallback<Object>() {
				@Override
				public void onResult() {
					Prefs.clearSocialLogin();
					logout(false);
				}

			});
			break;
		}
	}
}
