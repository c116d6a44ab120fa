/*
 * Shows a chat participant's profile card with action buttons, using the player data in
 * RankingPlayersDialogEntity. getButtonList compares the "userId" argument with the signed-in user
 * to decide which buttons exist. onContentReady fills the card's views, and onClick routes button
 * ids 100, 101 and 102 to SocialController actions. chatReportListener is a package-private field
 * that other classes in this package set, and dismiss and onCancel both clear it.
 */
package org.pelrirel.android.v6.mvc.view.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class ChatPlayerDialog extends
		EntityDialog<RankingPlayersDialogEntity, SocialController> {

	@Override
	public final Bundle notifyCloseCallbacks() {
		Bundle bundle = new Bundle();
		bundle.putInt("layout_r_id", R.layout.chat_profile);
		bundle.putInt("title_txt_id", R.string.chat_profils_dialog);
		return bundle;
	}

	@Override
	public final List<Button> getButtonList() {
		List<Button> buttonList = new ArrayList<Button>();

		// Bundle.getInt returns 0 when the key is absent. Viewing another user gives the order
		// send, report, view profile, while viewing yourself gives only view profile.
		int userId = getArguments().getInt("userId");
		if (UserSingleton.getInstance().userId != userId) {
			// Send Message & Report (only others)
			addButton(buttonList, R.string.dialog_send_message, 100);
			addButton(buttonList, R.string.chat_report_user, 102);
		}

		// View Profile
		addButton(buttonList, R.string.great_pl_profile_view_title, 101);

		return buttonList;
	}

	/**
	 * The ids given here (100, 101, 102) are the same ones that onClick switches on and that
	 * onContentReady looks up for the report button.
	 */
	private void addButton(List<Button> buttonList, int textRes, int id) {
		Button button = new Button(getContext());
		button.setText(textRes);
		button.setId(id);
		buttonList.add(button);
	}

	@Override
	public final void onContentReady(View content) {
		super.onContentReady(content);
		applyContentPadding();

		RankingPlayersDialogEntity.Player player = entity.player;
		// With no player, the views keep their layout defaults and the report button is left
		// unchanged.
		if (player == null) {
			return;
		}

		URLImageView avatarImage = (URLImageView) content
				.findViewById(R.id.dialog_avatar);
		int imageSize = getResources().getDimensionPixelSize(R.dimen.dp70);
		avatarImage.loadImageResized(player.avatarUrl, imageSize, imageSize,
				getActivity());

		TextView nameView = (TextView) content.findViewById(R.id.player_name);
		nameView.setText(player.name);

		TextView alliance = (TextView) content.findViewById(R.id.alliance_name);
		alliance.setText(player.allianceName);
		// The alliance id is stored as the view's tag and read back when the name is clicked.
		alliance.setTag(player.allianceId);

		ViewUtils.makeClickableColored(getActivity(), alliance, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int allianceId = (Integer) v.getTag();
				controller.openAllianceMembers(allianceId);
				// Calling cancel rather than dismiss routes through onCancel, which clears the
				// report listener.
				ChatPlayerDialog.this.getDialog().cancel();
			}
		}, false);

		TextView scoreView = (TextView) content.findViewById(R.id.points);
		scoreView.setText(NumberFormatter.formatNumericString(String
				.valueOf(player.points)));

		TextView badge = (TextView) content
				.findViewById(R.id.progress_level_badge);
		// A player with no levelInfo shows level 1.
		badge.setText(String.valueOf((player.levelInfo != null ? player.levelInfo.level
				: 1)));

		// The lookup finds nothing when viewing yourself, because the report button is only
		// created for other users, hence the null check.
		View reportButton = content.findViewById(102);
		if (!entity.canChatReport && reportButton != null) {
			// The button stays clickable but looks inactive, and a click then takes the toast
			// branch in onClick.
			reportButton.setBackgroundResource(R.drawable.img_button_inactive);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		RankingPlayersDialogEntity.Player player = entity.player;

		// With no player, every click skips the switch and goes straight to dismiss.
		if (player != null) {
			int userId = getArguments().getInt("userId");
			switch (v.getId()) {
			case 101:
				// Your own id opens your own profile. Any other id opens that user's profile with
				// a title and a fromRanking flag.
				if (UserSingleton.getInstance().userId == userId) {
					controller.openMyProfile();
				} else {
					Bundle profileArguments = new Bundle();
					profileArguments.putString("title", player.name);
					profileArguments.putInt("userId", userId);
					profileArguments.putBoolean("fromRanking", true);
					controller.openOtherProfile(userId, profileArguments);
				}
				break;
			case 100:
				controller.openPrivateMessage(userId, player.name);
				break;
			case 102:
				if (entity.canChatReport) {
					// Nothing happens here if no listener was assigned, but the dialog still
					// closes afterwards.
					if (chatReportListener != null) {
						chatReportListener.onReport(userId);
					}
				} else {
					CustomToast.show(
							getActivity(),
							getString(R.string.chat_has_been_reported_message),
							R.drawable.img_system_messages_negative);
					// Returning here skips dismiss, so the dialog stays open after the
					// toast.
					return;
				}
				break;
			}
		}
		dismiss();
	}

	@Override
	public final void dismiss() {
		// The listener is cleared before closing so that no report callback can fire after the
		// dialog has gone.
		chatReportListener = null;
		super.dismiss();
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		chatReportListener = null;
		super.onCancel(dialog);
	}

	ReportListener chatReportListener;

	public interface ReportListener {
		void onReport(int receiverId);
	}
}
