/*
 * Supplies the action buttons that the parent dialog's empty hooks leave out, each only when
 * availableActions is non-null. Every button gets this dialog as listener and an id that the
 * parent's onClick maps to an action: 18 attack, 20 spy, 28 diplomacy, 29 invite, 15 bookmark.
 */
package org.pelrirel.android.v6.mvc.view.map.allyenemyholding;

import java.util.List;

import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.kingdomsonline.android.cafebazaar.R;

public class AllyEnemyHoldingActionsDialog extends AllyEnemyHoldingDialog {

	@Override
	protected final void addAttackButton(List<GlobalMapButton> buttonsList) {
		// Attack has no flag of its own, so any non-null availableActions adds it.
		if (availableActions != null) {
			GlobalMapButton attackButton = new GlobalMapButton(getActivity(),
					getString(R.string.dialog_attack),
					AllyEnemyHoldingActionsDialog.this, 18);
			buttonsList.add(attackButton);
		}
	}

	@Override
	protected final void addSpyButton(List<GlobalMapButton> buttonsList) {
		if (availableActions != null) {
			GlobalMapButton spyButton = new GlobalMapButton(getActivity(),
					getString(R.string.dialog_spy),
					AllyEnemyHoldingActionsDialog.this, 20);
			// Spy stays in the list but is disabled when canSpy is false, whereas diplomacy,
			// invite and bookmark are left out entirely when their flag is false.
			spyButton.setEnabled(availableActions.canSpy);
			buttonsList.add(spyButton);
		}
	}

	@Override
	protected final void addDiplomacyButton(List<GlobalMapButton> buttonsList) {
		if (availableActions != null && availableActions.canChangeAllianceRelation) {
			GlobalMapButton diplomacyBtn = new GlobalMapButton(getActivity(),
					getString(R.string.dialog_diplomacy),
					AllyEnemyHoldingActionsDialog.this, 28);
			buttonsList.add(diplomacyBtn);
		}
	}

	@Override
	protected final void addInviteButton(List<GlobalMapButton> buttonsList) {
		if (availableActions != null && availableActions.canInvite) {
			GlobalMapButton inviteButton = new GlobalMapButton(getActivity(),
					getString(R.string.dialog_invite),
					AllyEnemyHoldingActionsDialog.this, 29);
			buttonsList.add(inviteButton);
		}
	}

	@Override
	protected final void addBookmarkButton(List<GlobalMapButton> buttonsList) {
		if (availableActions != null && availableActions.canAddBookmark) {
			GlobalMapButton bookmarkButton = new GlobalMapButton(getActivity(),
					getString(R.string.dialog_bookmark),
					AllyEnemyHoldingActionsDialog.this, 15);
			buttonsList.add(bookmarkButton);
		}
	}
}
