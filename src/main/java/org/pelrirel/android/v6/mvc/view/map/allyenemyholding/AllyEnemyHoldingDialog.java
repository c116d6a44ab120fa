/*
 * Shows a map holding owned by another player and turns taps into requests. onContentReady copies
 * the coordinates, holding id and type from the fragment arguments into fields and fills the text
 * views from the entity. getMapButtons builds the buttons through overridable hooks, and onClick
 * routes each view id to a method that starts an async service with a MultiController callback,
 * then dismisses at once without waiting for a result. attack, spy and addBookmark read those
 * fields, so they rely on onContentReady having taken its non-success branch.
 */
package org.pelrirel.android.v6.mvc.view.map.allyenemyholding;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.GlobalMapBaseDialog;
import org.pelrirel.android.v6.mvc.controller.shared.multi.MultiController;
import org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy.AllyEnemyHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.SetStandingAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.allyEnemyHolding.AllyEnemyService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.StringResolver;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class AllyEnemyHoldingDialog extends
		GlobalMapBaseDialog<AllyEnemyHoldingsEntity, MultiController> {

	private int posX;
	private int posY;
	private String holdingId;
	private int holdingType;
	/**
	 * Set from the entity in getMapButtons and read by the subclass hooks; while it is null those
	 * hooks add no buttons.
	 */
	protected AllyEnemyHoldingsEntity.AvailableActions availableActions;

	/**
	 * Builds a fresh bundle with an empty title string and the holding layout id under the keys
	 * shown.
	 */
	@Override
	public final Bundle notifyCloseCallbacks() {
		Bundle bundle = new Bundle();
		bundle.putString("title_txt", "");
		bundle.putInt("layout_r_id_scrollable",
				R.layout.view_map_ally_enemy_holding);
		return bundle;
	}

	@Override
	public final void onContentReady(View view) {
		super.onContentReady(view);
		// On success nothing is filled and dismiss() is called. Otherwise every field below is filled
		// from the arguments and entity.
		if (entity.success) {
			dismiss();
		} else {
			Bundle arguments = this.getArguments();
			posX = arguments.getInt("x");
			posY = arguments.getInt("y");
			holdingId = arguments.getString("holdingId");
			holdingType = arguments.getInt("holdingType");

			String holdingName = entity.holdingName;
			setTitle(holdingName);

			((TextView) view.findViewById(R.id.x))
					.setText(String.valueOf(posX));
			((TextView) view.findViewById(R.id.y))
					.setText(String.valueOf(posY));

			((TextView) view.findViewById(R.id.tvDistance)).setText(String
					.valueOf(entity.distance));

			String alliance = entity.allianceName;
			TextView allianceTxtView = (TextView) view
					.findViewById(R.id.tvAlliance);
			if (alliance != null && alliance.length() != 0) {
				allianceTxtView.setText(alliance);
				// The new id 21 replaces the layout id, so a tap reaches onClick as the
				// alliance-profile case; after this the view can no longer be found by
				// R.id.tvAlliance.
				allianceTxtView.setId(21);
				ViewUtils
						.makeClickableColored(getActivity(), allianceTxtView, this, false);
			} else {
				// A null or empty alliance gets placeholder text and stays non-clickable, keeping
				// its layout id.
				allianceTxtView.setText(getString(R.string.map_missing_alliance_name));
			}
			String ownerName = entity.userName;
			TextView userNameTxtView = (TextView) view.findViewById(R.id.tvName);
			// Same scheme for the owner: id 22 routes taps to viewProfile, and a missing name gets
			// the same placeholder string as a missing alliance.
			if (ownerName == null || ownerName.length() == 0) {
				userNameTxtView.setText(getString(R.string.map_missing_alliance_name));
			} else {
				userNameTxtView.setText(ownerName);
				userNameTxtView.setId(22);
				ViewUtils.makeClickableColored(getActivity(), userNameTxtView, this, true);
			}

			String points = NumberFormatter.formatObject(entity.points);
			((TextView) view.findViewById(R.id.points_txt)).setText(points);
			TextView specialResourceName = (TextView) view
					.findViewById(R.id.dialog_special_resource_name);
			TextView specialResourceDescription = (TextView) view
					.findViewById(R.id.dialog_special_resource_bonus);
			// The special-resource rows are shown only when the entity has one and are set to GONE
			// otherwise, so they take no space.
			if (entity.specialResource != null) {
				AllyEnemyHoldingsEntity.SpecialResource info = entity.specialResource;
				specialResourceName.setText(info.name);
				specialResourceDescription.setText(info.description);
				specialResourceName.setVisibility(View.VISIBLE);
				specialResourceDescription.setVisibility(View.VISIBLE);
				newButton(info.specialResourceNameId);
			} else {
				specialResourceName.setVisibility(View.GONE);
				specialResourceDescription.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final List<GlobalMapButton> getMapButtons() {
		// A null availableActions in the entity leaves the field as it was, which is null on the
		// first call.
		if (entity.availableActions != null) {
			availableActions = entity.availableActions;
		}
		// Button order is attack, spy, send message, bookmark, invite, diplomacy; only send
		// message (id 23) is added here unconditionally, and the rest depend on the hooks.
		List<GlobalMapButton> buttonsList = new ArrayList<GlobalMapButton>();
		addAttackButton(buttonsList);
		addSpyButton(buttonsList);
		GlobalMapButton sMButton = new GlobalMapButton(getActivity(),
				getString(R.string.dialog_send_message),
				AllyEnemyHoldingDialog.this, 23);
		buttonsList.add(sMButton);
		addBookmarkButton(buttonsList);
		addInviteButton(buttonsList);
		addDiplomacyButton(buttonsList);
		return buttonsList;
	}

	/**
	 * The five hooks are empty here, so this class alone shows just the send-message button; a
	 * subclass overrides them to add the others.
	 */
	protected void addDiplomacyButton(List<GlobalMapButton> buttonsList) {
	}

	protected void addInviteButton(List<GlobalMapButton> buttonsList) {
	}

	protected void addBookmarkButton(List<GlobalMapButton> buttonsList) {
	}

	protected void addSpyButton(List<GlobalMapButton> buttonsList) {
	}

	protected void addAttackButton(List<GlobalMapButton> buttonsList) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// Both ids are read from the entity on every click, whichever case runs.
		int enemyId = entity.userId;
		int allianceId = entity.allianceId;
		// ids of the action buttons and of the clickable alliance and user names
		switch (id) {
		case 23:
			sendPrivateMessage(enemyId);
			break;
		case 21:
			openAllianceProfile(allianceId);
			break;
		case 22:
			viewProfile(enemyId, null);
			break;
		case 29:
			sendInviteToUser(v);
			break;
		case 15:
			addBookmark(v);
			break;
		case 28:
			sendDiplomacyRequest(allianceId);
			break;
		case 18:
			attack(v);
			break;
		case 20:
			spy(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Protected so subclasses can replace it; sends the standing request for the alliance id and
	 * dismisses without waiting for the result.
	 */
	protected void sendDiplomacyRequest(int allianceId) {
		AsyncServiceFactory.createAsyncService(SetStandingAsyncService.class,
				new MultiController.SetStandingCallback(controller, controller.listener))
				.load(allianceId);
		dismiss();
	}

	private void attack(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("attack_target_id", this.holdingId);
		bundle.putInt("attack_type", this.holdingType);
		// Holding types 3, 4 and 5 also carry attack_holding_type; every type gets attack_type and
		// the global-map flag.
		if (this.holdingType == 3 || this.holdingType == 5
				|| this.holdingType == 4) {
			bundle.putInt("attack_holding_type", this.holdingType);
		}
		bundle.putBoolean("attack_from_global_map", true);
		AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
				new MultiController.AttackCallback(controller,
						controller.listener, bundle)).load();
		dismiss();
	}

	/**
	 * Sends the holding id and coordinates stored by onContentReady.
	 */
	private void addBookmark(View v) {
		AsyncServiceFactory.getTerrainService(
				new MultiController.BookmarkCallback(controller,
						controller.listener)).addBookmark(this.holdingId,
				this.posX, this.posY);
		dismiss();
	}

	private void spy(View v) {
		int userId = entity.userId;
		// Outside special view mode every type may be spied on; inside it only types 21 and 22
		// may. Otherwise an error dialog is shown, and dismiss() runs in both cases.
		if (!PelriRelV6App.isSpecialViewMode(PelriRelV6App
				.getViewMode())
				|| this.holdingType == 22 || this.holdingType == 21) {
			// This local int shadows the String field; letters are dropped when parsing, and the
			// parsed value is used by every loader except the path for types 1 and 2.
			int holdingId = StringResolver.parseNumberIgnoringLetters(this.holdingId);
			String userName = entity.userName;
			Bundle bundle = new Bundle();
			bundle.putInt("holdingType", this.holdingType);
			bundle.putString("userName", userName);
			bundle.putBoolean("attack_from_global_map", true);
			SendSpiesAsyncService service = AsyncServiceFactory
					.createAsyncService(SendSpiesAsyncService.class,
							new MultiController.SpyCallback(
									controller, controller.listener, bundle));
			// Types 1 and 2 spy by user id alone; 7, 21 and 22 use dedicated loaders with holding
			// id and position; any other type sends user id plus holding id.
			switch (this.holdingType) {
			case 1:
			case 2:
				service.loadSendSpies(userId);
				break;
			case 7:
				service.loadSendSpiesNPC(holdingId, this.posX, this.posY);
				break;
			case 21:
				service.loadSendSpiesRallyPoint(holdingId, this.posX, this.posY);
				break;
			case 22:
				service.loadSendSpiesCastle(holdingId, this.posX, this.posY);
				break;
			default:
				service.loadSendSpies(userId, holdingId);
				break;
			}
		} else {
			DialogFactory.createErrorDialog(R.string.spy_wrong_province_context_message).show(getFragmentManager(),
					"error_dialog");
		}
		dismiss();
	}

	/**
	 * Invites the holding's owner by entity.userId and dismisses right after.
	 */
	private void sendInviteToUser(View v) {
		AsyncServiceFactory.createAsyncService(AllyEnemyService.class,
				new MultiController.InvitationCallback(controller, controller.listener))
				.sendInvitation(entity.userId);
		dismiss();
	}

	/**
	 * The alliance id goes both to the callback and to loadMembers.
	 */
	private void openAllianceProfile(final int allianceId) {
		AsyncServiceFactory.createAsyncService(
				AllianceMembersAsyncService.class,
				new MultiController.AllianceTabsCallback(controller, controller.listener,
						allianceId)).loadMembers(allianceId);
		dismiss();
	}

	/**
	 * Loads the other player's profile by id; the callback also receives entity.userName.
	 */
	private void viewProfile(final int enemyId, String enemyName) {
		AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
				new MultiController.ProfileCallback(controller, controller.listener,
						entity.userName, enemyId)).loadOtherProfile(enemyId);
		dismiss();
	}

	/**
	 * Opens the private thread with the owner; the callback gets the same user id and the entity's
	 * user name.
	 */
	private void sendPrivateMessage(final int userId) {
		AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class,
				new MultiController.PrivateMessageCallback(controller, controller.listener,
						userId, entity.userName)).openPrivateMessageThread(
				userId, 1);
		dismiss();
	}
}
