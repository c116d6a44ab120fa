package org.pelrirel.android.v6.mvcfork.view.village;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.IOAnimatedImageView;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.login.BaseMenuView;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Base of the fork screens shown in place of the village (VacationModeView, EndRealmView2). They
 * sit on the village background and build their own bottom bar in setUpBottomBar from numbered
 * items: 0 messages, 1 castles (or the hidden global item), 2 change realm, 3 other, 4 settings,
 * 5 premium, 7 help, 8 logout, 10 rankings, 11 realm info.
 */
public abstract class VillageBaseView<E extends Serializable, C extends Controller> extends BaseMenuView<E, C> {

	protected LinearLayout bottomBarItemsContainer;

	@Override
	protected void onViewReady(View view) {
		super.onViewReady(view);
		View chat = view.findViewById(R.id.chat_msg);
		if (chat != null) {
			chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openChat();
				}
			});
		}
	}

	/** Opens the chat when its line on the screen is tapped. */
	protected void openChat() {
	}

	/** One item of the bottom bar; its number is the tag menuClickListener passes on. */
	protected final RelativeLayout createBottomBarItem(int imageId, int textId, int action) {
		RelativeLayout layout = (RelativeLayout) getActivity().getLayoutInflater().inflate(R.layout.bottom_bar_menu_item_forked, null);
		IOAnimatedImageView imageView = (IOAnimatedImageView) layout.findViewById(R.id.bottom_bar_menu_item_image);
		imageView.setImageResource(imageId);
		imageView.setTag(action);
		imageView.setOnClickListener(menuClickListener);
		TextView textView = (TextView) layout.findViewById(R.id.bottom_bar_menu_item_text);
		textView.setText(getStringSafely(textId));
		switch (action) {
			case 0:
				messagesText = textView;
				messagesBadge = (TextView) layout.findViewById(R.id.bottom_bar_menu_item_badge);
				break;
			case 1:
				castlesText = textView;
				break;
			case 2:
				changeRealmText = textView;
				changeRealmItem = layout;
				break;
			case 3:
				otherText = textView;
				break;
			case 4:
				settingsText = textView;
				break;
			case 5:
				premiumText = textView;
				break;
			case 7:
				helpText = textView;
				break;
			case 8:
				logoutText = textView;
				break;
			case 10:
				rankingsText = textView;
				break;
			case 11:
				realmInfoText = textView;
				break;
		}
		return layout;
	}

	@Override
	public boolean shouldShowBottomBar() {
		return true;
	}

	@Override
	public int getBackgroundLayoutId() {
		return R.layout.background_village_forked;
	}
}
