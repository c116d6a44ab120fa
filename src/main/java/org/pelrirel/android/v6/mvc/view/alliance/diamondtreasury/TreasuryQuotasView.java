/*
 * Edits alliance diamond quotas: a global quota, a per-member quota for a member picked from a
 * dialog, and a reset of all quotas, each sent through the controller's quotas service. The picked
 * member is kept both as an index and as an id. updatePlayerFields finds the member again by id in
 * the current model, so the selection survives a refresh in which the order changes and is dropped
 * when the member is gone. The member's id is also kept as the name field's tag, which the
 * set-player-quota branch reads.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity.MembersItem;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class TreasuryQuotasView
		extends
		TabFragment<AllianceDiamondTreasuryQuotasTabEntity, AllianceDiamondsTreasuryQuotasController>
		implements OnClickListener {

	private EditText quotaInput;
	private Button setQuotaButton;
	private EditText playerNameInput;
	private EditText playerQuotaInput;
	private Button setPlayerQuotaButton;
	private Button resetQuotaButton;

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		quotaInput = (EditText) view.findViewById(R.id.set_quota_edit_text);
		setQuotaButton = (Button) view.findViewById(R.id.set_quota_btn);
		setQuotaButton.setOnClickListener(this);

		playerNameInput = (EditText) view.findViewById(R.id.quota_player_name);
		// Clicking the name field opens the member picker instead of relying on typed text.
		playerNameInput.setOnClickListener(this);
		playerQuotaInput = (EditText) view.findViewById(R.id.quota_player_value);
		setPlayerQuotaButton = (Button) view
				.findViewById(R.id.set_player_quota_btn);
		setPlayerQuotaButton.setOnClickListener(this);

		resetQuotaButton = (Button) view.findViewById(R.id.set_quota_reset_btn);
		resetQuotaButton.setOnClickListener(this);
	}

	@Override
	public final void refreshContent() {
		// The global quota field is always overwritten. The member fields are cleared and then
		// refilled by updatePlayerFields only if the selected member is still in the new model.
		AllianceDiamondTreasuryQuotasTabEntity model = this.model;

		quotaInput.setText(String.valueOf(model.diamondsQuota));

		playerNameInput.setText("");
		// A null tag means no member is chosen, and the set-player-quota branch then shows the
		// no-player message.
		playerNameInput.setTag(null);
		updatePlayerFields();
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_alliance_diamond_treasury_set_quota_tab;
	}

	@Override
	public void onClick(View view) {
		// The click sound plays for every click, including ids that fall through to default.
		playSound();
		switch (view.getId()) {
		case R.id.set_quota_btn:
			String quotaValue = quotaInput.getText().toString();
			// Empty text is rejected with a message before Long.parseLong runs.
			if (quotaValue.isEmpty()) {
				showMessage(getString(R.string.alliance_dimonds_treasury_set_quota_error));
				return;
			}
			long quota = Long.parseLong(quotaValue);
			controller.getQuotasService().setGlobalQuota(quota);
			break;

		case R.id.quota_player_name:
			AllianceDiamondTreasuryQuotasTabEntity model = this.model;
			final MembersItem[] members = model.members;
			// With no members, no picker opens.
			if (members == null || members.length == 0) {
				return;
			}
			PickerDialogValue[] playerName = new PickerDialogValue[members.length];
			for (int i = 0; i < playerName.length; i++) {
				String playerNameStr = members[i].name;
				// The picker value is the index into members, not a user id. The picker callback
				// maps it to the id.
				playerName[i] = new PickerDialogValue(playerNameStr, i);
			}
			ButtonDialog playerDialog = DialogFactory
					.createPickerDialogByResource(
							R.string.alliance_dimonds_treasury_set_quota_persona_quota,
							R.string.alliance_dimonds_treasury_set_quota_choose_btn,
							playerName,
							0,
							new ButtonDialog.ButtonClickListener() {
								@Override
								public void onButtonClick(ButtonDialog dialog,
										Bundle result, int buttonType) {
									PickerDialogValue selected = (PickerDialogValue) result
											.getParcelable("result");
									// The stored id makes later refreshes restore this member.
									selectedIndex = selected.value;
									// members is the array captured when the picker opened, so the
									// index refers to that array even if the model has changed
									// since.
									selectedMemberId = members[selectedIndex].id;
									updatePlayerFields();

									dialog.dismiss();
								}
							});
			playerDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
				@Override
				public void onClosed() {
					// Closing the picker in any way triggers enableRootView().
					enableRootView();
				}
			});
			playerDialog.show(getFragmentManager(), "AttackView");
			break;

		case R.id.set_player_quota_btn:
			String playerQuotaValue = playerQuotaInput.getText().toString();
			if (playerQuotaValue.isEmpty()) {
				showMessage(getString(R.string.alliance_dimonds_treasury_set_quota_error));
				return;
			}
			// The tag is the member id written by updatePlayerFields. It is null when no member is
			// selected, which this branch checks before parsing is used.
			Integer userId = (Integer) playerNameInput.getTag();
			if (userId == null) {
				showMessage(getString(R.string.alliance_dimonds_treasury_no_player_selected));
				return;
			}
			// quota is the variable declared in the set_quota_btn case, since every case shares
			// the switch's scope.
			quota = Long.parseLong(playerQuotaValue);
			controller.getQuotasService().setPersonalQuota(userId, quota);
			break;

		case R.id.set_quota_reset_btn:
			// Reset is sent straight away, with no input to check.
			controller.getQuotasService().resetAll();
			break;

		default:
			break;
		}
	}

	/**
	 * -1 means no member is selected. The picker sets this field, and updatePlayerFields moves it
	 * to the member's current position or back to -1.
	 */
	int selectedIndex = -1;

	/**
	 * Id of the picked member, valid while selectedIndex is not -1.
	 */
	private int selectedMemberId;

	/**
	 * Searches the current members for selectedMemberId and, on a match, fills the name, tag and
	 * quota fields. For example, if the member with id 17 was picked at index 3 and now sits at
	 * index 1, selectedIndex becomes 1 and that member's name and quota are shown. If no member
	 * has that id, the selection resets to -1 and the fields are left unchanged.
	 */
	final void updatePlayerFields() {
		if (selectedIndex == -1) {
			return;
		}
		AllianceDiamondTreasuryQuotasTabEntity model = this.model;
		MembersItem item = null;
		if (model.members != null) {
			for (int i = 0; i < model.members.length; i++) {
				if (model.members[i].id == selectedMemberId) {
					item = model.members[i];
					selectedIndex = i;
					break;
				}
			}
		}
		if (item == null) {
			selectedIndex = -1;
			return;
		}

		String playerName = item.name;
		playerNameInput.setText(playerName);
		int userId = item.id;
		playerNameInput.setTag(Integer.valueOf(userId));
		long quota = item.quota;
		String quotaValue = String.valueOf(quota);
		playerQuotaInput.setText(quotaValue);
	}
}
