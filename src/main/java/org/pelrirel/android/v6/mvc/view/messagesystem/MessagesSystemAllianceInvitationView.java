/*
 * Shows a system message inviting the player to an alliance and sends the player's answer back.
 * refreshContent fills the inherited invitation widgets from model.alliance and makes the alliance
 * name a tappable link. A tap on accept or on any other button opens a confirmation dialog whose
 * extras carry "accepted" or "declined". onDialogConfirmed reads that value back and calls
 * respondToAllianceInvitation2 with messageId. onResult then shows the server's messages, the
 * entity's first message text, or a dialog for an alliance ranking result.
 */
package org.pelrirel.android.v6.mvc.view.messagesystem;

import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.messages2.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class MessagesSystemAllianceInvitationView extends
		BabysitInvitationView<MessagesSystemAllianceInvitationEntity> {

	@Override
	public void onClick(View v) {
		playSound();
		Bundle extras = new Bundle();
		// Only acceptButton counts as accept; every other clicked view is taken as a decline.
		if (v.equals(acceptButton)) {
			extras.putString("response", "accepted");
			showConfirmationDialog(getString(R.string.msg_system_accept_alliance_confirm_msg), extras);
		} else {
			extras.putString("response", "declined");
			showConfirmationDialog(getString(R.string.msg_system_decline_alliance_confirm_msg), extras);
		}
	}

	@Override
	public final void onDialogDeclined(ButtonDialog dialog) {
		super.onDialogDeclined(dialog);
	}

	@Override
	public final void onDialogConfirmed(ButtonDialog dialog) {
		super.onDialogConfirmed(dialog);
		// The response string was put into the dialog extras by onClick, and any value other than
		// "accepted" sends a decline.
		String response = dialog.getExtras().getString("response");
		if (response.equals("accepted")) {
			controller.respondToAllianceInvitation2(messageId, true);
		} else {
			controller.respondToAllianceInvitation2(messageId, false);
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result,
			Bundle arguments) {
		hideLoadingIndicator();
		BaseEntity entity = (BaseEntity) result;
		showEntityMessages(entity);
		// When the entity carries a message of any of the listed types, handling stops once the
		// messages above are shown.
		if (BaseViewFragment.hasMessageOfType(entity, new int[] { 3, 5, 6, 7, 9 })) {
			return;
		} else if (result instanceof MessagesSystemAllianceInvitationEntity) {
			// Reads messages[0], so a returned invitation entity is expected to hold at least one
			// message.
			showInfo(((MessagesSystemAllianceInvitationEntity) result).messages[0].text);
		}

		if (result instanceof RankingAlliancesDialogEntity) {
			showPlayerDialog((RankingAlliancesDialogEntity) result, arguments);
		}
	}

	@Override
	public final String getTitle() {
		return getString(R.string.msg_alliance);
	}

	@Override
	public final void refreshContent() {
		MessagesSystemAllianceInvitationEntity.Alliance alliance = model.alliance;
		String message = getString(R.string.msg_alliance_new_invitation);
		// The colon is appended to the pattern before formatting, so it is part of what
		// String.format parses; inviterPosition and inviter fill the pattern's two arguments.
		invitationMessageView.setText(String.format(message + ":", model.inviterPosition,
				model.inviter));
		accountImage.loadImage(alliance.avatarURL, getActivity());
		final String allianceName = alliance.name;
		final int allianceId = alliance.id;
		accountName.setText(allianceName, TextView.BufferType.SPANNABLE);
		Spannable spannableName = (Spannable) accountName.getText();
		// The span covers the whole name; a tap opens the alliance only when its id is positive,
		// so an id of 0 does nothing.
		spannableName.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (allianceId > 0) {
					controller.openAlliance3(allianceId);
				}
			}
		}, 0, allianceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableName.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.TextColorInDefaultBackground)), 0,
				allianceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
		accountName.setMovementMethod(LinkMovementMethod.getInstance());
		// this.allianceName is the inherited view, shadowed here by the local name string; the
		// alliance already appears in accountName, so that extra line is hidden.
		this.allianceName.setVisibility(View.GONE);
		String members = NumberFormatter.formatObject(alliance.members);
		String msgAllianceInvitationMembers = getString(R.string.msg_alliance_invitation_members);
		// The member count goes into pointsView, points into militaryPointsView and military
		// points into honorView, each written as the value first and then its label.
		pointsView.setText(String.format("%s %s", members,
				msgAllianceInvitationMembers));
		String points = NumberFormatter.formatObject(alliance.points);
		String msgAllianceInvitationPoints = getString(R.string.msg_alliance_invitation_points);
		militaryPointsView.setText(String.format("%s %s", points,
				msgAllianceInvitationPoints));
		String militaryPoints = NumberFormatter
				.formatObject(alliance.militaryPoints);
		String msgAllianceInvitationMilitaryPoints = getString(R.string.msg_alliance_invitation_military_points);
		honorView.setText(String.format("%s %s", militaryPoints,
				msgAllianceInvitationMilitaryPoints));
		timeTillActiveView.setVisibility(View.VISIBLE);
		showInfo(model.errorMessage);
	}

}
