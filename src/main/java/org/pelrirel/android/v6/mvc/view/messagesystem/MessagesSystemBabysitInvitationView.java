/*
 * Shows a babysit invitation from another player, with the player's avatar, name, alliance and
 * point totals, and sends the answer back. The player name opens that player through
 * RankingAsyncService, and the alliance name, when there is one, opens the alliance. Accept and
 * decline go through a confirmation dialog whose extras carry the choice. onDialogConfirmed then
 * passes model.userId with true or false to respondToBabysitInvitation2. onResult shows the
 * server's messages and then, depending on the result type, an info line, an alliance dialog or a
 * player dialog.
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
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.messages2.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class MessagesSystemBabysitInvitationView extends
		BabysitInvitationView<MessagesSystemBabysitInvitationEntity> {

	@Override
	public final String getTitle() {
		return getString(R.string.msg_others);
	}

	@Override
	public final void refreshContent() {
		final MessagesSystemBabysitInvitationEntity entity = model;
		accountImage.loadImage(entity.avatarURL, getActivity());
		final String playerName = entity.userName;
		final int playerId = entity.userId;
		accountName.setText(playerName, TextView.BufferType.SPANNABLE);
		Spannable spannableName = (Spannable) accountName.getText();
		spannableName.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// The callback is given this view's controller, that controller's listener and
				// playerId, and openPlayer requests that player's data.
				SocialController socialController = controller;
				AsyncServiceFactory.createAsyncService(
						RankingAsyncService.class, new SocialController.OpenPlayerCallback(
								socialController, socialController.listener,
								playerId)).openPlayer(playerId);
			}
		}, 0, playerName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableName.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.TextColorInDefaultBackground)), 0, playerName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		accountName.setMovementMethod(LinkMovementMethod.getInstance());

		final String allianceName = entity.alliance;
		// A null or empty alliance name hides the alliance line, so no link is built.
		if (allianceName != null && allianceName.length() > 0) {
			final int allianceId = entity.allianceId;
			String alliance = getString(R.string.msg_babysit_alliance);
			// For example, the label "Alliance" and the name "Lions" give "Alliance: Lions".
			// lastIndexOf finds the name at 10, so the spans cover 10 to 15. lastIndexOf picks the
			// trailing copy even if the label itself contains the name.
			String totalText = String.format("%s: %s", alliance, allianceName);
			this.allianceName.setText(totalText, TextView.BufferType.SPANNABLE);
			Spannable st = (Spannable) this.allianceName.getText();
			// the alliance name is the last part of the text
			st.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// An alliance id of 0 or less leaves the tap without effect.
					if (allianceId > 0) {
						controller
								.openAlliance3(allianceId);
					}
				}
			}, totalText.lastIndexOf(allianceName), totalText.lastIndexOf(allianceName)
					+ allianceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			st.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.TextColorInDefaultBackground)), totalText
					.lastIndexOf(allianceName), totalText.lastIndexOf(allianceName)
					+ allianceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.allianceName.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			this.allianceName.setVisibility(View.GONE);
		}
		String points = getString(R.string.msg_babysit_points);
		String pointsValue = NumberFormatter.formatObject(entity.points);
		// Each total is shown as its label, a colon, then the formatted value.
		pointsView.setText(String.format("%s: %s", points, pointsValue));
		String militaryPoints = getString(R.string.msg_babysit_miliatary_points);
		String militaryPointsValue = NumberFormatter
				.formatObject(entity.militaryPoints);
		militaryPointsView.setText(String.format("%s: %s", militaryPoints,
				militaryPointsValue));
		String honor = getString(R.string.msg_babysit_honor);
		String honorValue = NumberFormatter.formatObject(entity.honor);
		honorView.setText(String.format("%s: %s", honor, honorValue));
		showInfo(entity.errorMessage);
	}

	@Override
	public void onClick(View v) {
		playSound();
		Bundle extras = new Bundle();
		// Only acceptButton accepts; any other clicked view declines.
		if (v.equals(acceptButton)) {
			extras.putString("response", "accepted");
			showConfirmationDialog(getString(R.string.msg_system_accept_babysit_confirm_msg), extras);
		} else {
			extras.putString("response", "declined");
			showConfirmationDialog(getString(R.string.msg_system_decline_babysit_confirm_msg), extras);
		}
	}

	@Override
	public final void onDialogDeclined(ButtonDialog dialog) {
		super.onDialogDeclined(dialog);
	}

	@Override
	public final void onDialogConfirmed(ButtonDialog dialog) {
		super.onDialogConfirmed(dialog);
		String response = dialog.getExtras().getString("response");
		if (response.equals("accepted")) {
			// The answer is sent with the inviting player's id from the model, and only "accepted"
			// in the extras counts as a yes.
			controller.respondToBabysitInvitation2(model.userId, true);
		} else {
			controller.respondToBabysitInvitation2(model.userId, false);
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result,
			Bundle arguments) {
		hideLoadingIndicator();
		BaseEntity entity = (BaseEntity) result;
		showEntityMessages(entity);
		// A message of any of the listed types ends handling once the messages are shown.
		if (BaseViewFragment.hasMessageOfType(entity, new int[] { 3, 5, 6, 7, 9 })) {
			return;
		}
		if (result instanceof MessagesSystemBabysitInvitationEntity) {
			// Reads messages[0], so a returned invitation entity is expected to carry at least one
			// message.
			showInfo(((MessagesSystemBabysitInvitationEntity) result).messages[0].text);
		}

		if (result instanceof RankingAlliancesDialogEntity) {
			showPlayerDialog((RankingAlliancesDialogEntity) result, arguments);
		}

		// A player ranking result opens a RankingPlayerDialog. Its controller reports to getActivity(),
		// which must implement Controller.ControllerListener, and the dismiss and dialog listeners
		// refer back to this view.
		if (result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity entityInstance = (RankingPlayersDialogEntity) result;
			// The controller is cast to the ranking SocialController, not the messages2 one this
			// view uses, so the factory must return that type for RankingPlayerDialog.
			BaseController dialogController = (org.pelrirel.android.v6.mvc.controller.ranking.SocialController) ControllerFactory
					.createDialogController(RankingPlayerDialog.class);
			dialogController.listener = (Controller.ControllerListener) getActivity();
			ButtonDialog dialog = DialogFactory
					.createConfiguredEntityDialog(RankingPlayerDialog.class,
							entityInstance, dialogController, arguments, null);
			// When the dialog closes, the page is refreshed through refreshListener and the root
			// view is enabled again.
			dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
				@Override
				public final void onClosed() {
					refreshListener.onPageChanged();
					enableRootView();
				}
			});
			dialog.listener = new BabysitInvitationView.InviteButtonListener(this);
			// The dialog is shown under the tag "playerDialog" through this fragment's
			// FragmentManager.
			dialog.show(getFragmentManager(), "playerDialog");
		}
	}
}
