/*
 * Shows the person to be married at the top and the available candidates below, each with a choose
 * button. refreshContent records the target's id and name, which onPersonSelected,
 * onDialogConfirmed and onResult use later, so it must run before any of them. Choosing a
 * candidate either asks for confirmation or marries at once. The from_bloodlines param swaps which
 * of the two people is passed first.
 */
package org.pelrirel.android.v6.mvc.view.familytree;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.MarryController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyMember;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;
import org.kingdomsonline.android.cafebazaar.R;

public class MarryPersonView extends FamilyTreeBaseView<MarryEntity, MarryController> {

	private GreatPeopleView personToMarryView;
	private TextView emptyMarryText;
	private int targetPersonId;
	private String targetPersonName;

	@Override
	public final int getLayoutId() {
		return R.layout.great_people_marry;
	}

	@Override
	public String getTitle() {
		return getStringSafely(R.string.great_people_marry_title);
	}

	@Override
	public void onViewReady(View v) {
		personToMarryView = (GreatPeopleView) v.findViewById(R.id.person_to_marry);
		personToMarryView.setOnGreatPersonClickController(controller);
		columnsLayout = (ThreeColumnLayout) v.findViewById(R.id.candidates);
		emptyMarryText = (TextView) v.findViewById(R.id.empty_marry_view);
		disableScrollOnChild(R.id.scrollview_marry);
	}

	@Override
	public void refreshContent() {
		MarryEntity.GreatPerson person = model.greatPerson;
		// Missing params or a missing isEmperor flag draw the target as a non-emperor.
		if (params != null && params.getBoolean("isEmperor", false)) {
			personToMarryView.setPerson(person, true);
		} else {
			personToMarryView.setPerson(person, false);
		}
		targetPersonId = person.id;
		targetPersonName = person.name;
		// Hidden first because super.refreshContent calls hideList, which shows it again when
		// there are no candidates.
		emptyMarryText.setVisibility(View.GONE);
		super.refreshContent();
	}

	@Override
	protected void hideList() {
		super.hideList();
		emptyMarryText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPersonSelected(FamilyMember member) {
		if (params == null) {
			params = new Bundle();
		}
		// The chosen id and the fromMarry flag are stored in params, which are then handed to the
		// confirmation dialog or straight to the controller.
		params.putInt("personId", member.getId());
		String fromMarry = "yes";
		
		params.putString("fromMarry", fromMarry);
		if (OtherSettingsView.isConfirmationsEnabled()) {
			String smth = member.getName();
			String confirmMarry;
			// The message fills its two placeholders in opposite order for bloodline entry,
			// matching the swapped ids sent with the marriage.
			if (params != null && params.containsKey("from_bloodlines")) {
				confirmMarry = String.format(getStringSafely(R.string.great_people_confirm_marry), targetPersonName, smth);
			} else {
				confirmMarry = String.format(getStringSafely(R.string.great_people_confirm_marry), smth, targetPersonName);
			}
			showConfirmationDialog(confirmMarry, params);
		} else {
			// With from_bloodlines, target 7 and candidate 12 become marryAndShowFamilyTree(7, 12,
			// params); without it the call is (12, 7, params).
			if (params.containsKey("from_bloodlines")) {
				controller.marryAndShowFamilyTree(targetPersonId, member.getId(), params);
			} else {
				controller.marryAndShowFamilyTree(member.getId(), targetPersonId, params);
			}
		}
	}

	@Override
	public void onDialogDeclined(ButtonDialog dialog) {
		dialog.dismiss();
		enableRootView();
	}

	@Override
	public void onDialogConfirmed(ButtonDialog dialog) {
		Bundle b = dialog.getExtras();
		// The candidate id is read back from the dialog extras, not from the member passed to
		// onPersonSelected.
		int personId = b.getInt("personId");
		if (params != null && params.containsKey("from_bloodlines")) {
			controller.marryAndShowFamilyTree(targetPersonId, personId, b);
		} else {
			controller.marryAndShowFamilyTree(personId, targetPersonId, b);
		}
	}

	@Override
	protected String getButtonText() {
		return getStringSafely(R.string.great_people_choose);
	}

	@Override
	public void onResult(Bundle extras) {
		super.onResult(extras);
		// Reloads the candidate list for the same target after a result.
		controller.openMarryWith(targetPersonId, params);
	}
}
