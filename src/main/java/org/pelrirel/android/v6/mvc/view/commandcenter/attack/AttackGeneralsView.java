/*
 * Shows the generals from the attack model in a grid, where each cell is a person view with a
 * reload icon. Tapping the icon disables the root view, writes the general's id and a flag into
 * the shared params, and then reloads through the base grid. A governor with losses text first
 * gets a confirmation dialog, and only its button 111 takes that reload path. Button 112 or
 * closing the dialog re-enables the root view instead.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import org.pelrirel.android.v6.custom.view.GreatPeopleView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.view.BaseGridView;
import org.kingdomsonline.android.cafebazaar.R;

public class AttackGeneralsView extends BaseGridView {
	@Override
	public final Object[] getItems() {
		// This can be null when no model is set; getTitle uses the same check to decide whether to
		// show a title.
		return getGenerals();
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
	}

	@Override
	public final void bindItemView(View convertView, int position, Object item) {
		// Each item comes from the generals array that getItems returns, so the cast to
		// GeneralsItem holds.
		final AttackGeneralEntity.GeneralsItem general = (AttackGeneralEntity.GeneralsItem) item;
		GreatPeopleView view = (GreatPeopleView) convertView
				.findViewById(R.id.generals_governors_person_view);
		// The shared controller is cast here; a controller of any other type would throw
		// ClassCastException on binding.
		view.setOnGreatPersonClickController((BaseProfileController) controller);
		view.setIsGeneral(true);
		view.setPerson(general, general.isEmperor);
		view.showSimulatorAdd();
		((ImageView) view.findViewById(R.id.person_reload))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// disableRootView runs on every tap, before the branch, even when the
						// confirmation dialog is later cancelled.
						AttackGeneralsView.this.disableRootView();
						// For example, a governor with null losses text reloads at once, and so
						// does a non-governor that has losses text; only a governor with text sees
						// the dialog.
						if ((general.governorInAttackLosses == null)
								|| (!general.isGovernor)) {
							// Both values go into params before super.reloadData runs, so they are
							// present when the reload starts.
							AttackGeneralsView.this.params.putInt(
									"attack_general_id", general.id);
							AttackGeneralsView.this.params
									.putBoolean("from_attack_general_view",
											true);
							// This calls the base grid's reloadData directly through the enclosing
							// instance.
							AttackGeneralsView.super.reloadData();
						} else {
							// Governor losses warning: confirm before reloading with this general
							ButtonDialog buttonDialog = DialogFactory
									.createTextConfirmationDialog(
											general.governorInAttackLosses,
											new ButtonDialog.ButtonClickListener() {
												@Override
												public void onButtonClick(
														ButtonDialog dialog,
														Bundle params,
														int buttonId) {
													// Button 111 reloads with the same params as the
													// direct path; 112 calls enableRootView instead.
													switch (buttonId) {
													case 111:
														AttackGeneralsView.this.params
																.putInt("attack_general_id",
																		general.id);
														AttackGeneralsView.this.params
																.putBoolean(
																		"from_attack_general_view",
																		true);
														AttackGeneralsView.super
																.reloadData();
														// Returning here has the same effect as a break,
														// because nothing follows the switch.
														return;
													case 112:
														AttackGeneralsView.this.enableRootView();
														break;
													default:
														break;
													}
												}
											});
							// Closing the dialog also calls enableRootView, so a dismissal without a
							// button press still ends with it.
							buttonDialog
									.addCloseCallback(new ButtonDialog.DismissCallback() {
										@Override
										public void onClosed() {
											AttackGeneralsView.this
													.enableRootView();
										}
									});
							// The dialog is shown through this view's fragment manager under a
							// fixed tag.
							buttonDialog.show(
									AttackGeneralsView.this.getFragmentManager(),
									"AttackGeneralView");
						}
					}
				});
	}

	/**
	 * With no model this returns null rather than an empty array; with a model it returns the
	 * generals array as it is, which may itself be null.
	 */
	private AttackGeneralEntity.GeneralsItem[] getGenerals() {
		if (this.model == null) {
			return null;
		}
		return ((AttackGeneralEntity) this.model).generals;
	}

	@Override
	public final String getTitle() {
		// The title stays null until generals are present, for example before the model has
		// loaded.
		String result = null;
		if (getGenerals() != null) {
			result = getStringSafely(R.string.command_center_attack_general_select);
		}
		return result;
	}

	/**
	 * This returns a label string that does not depend on whether generals are loaded.
	 */
	public final String getTitle3() {
		return getStringSafely(R.string.command_center_attack_general);
	}

	@Override
	public final String getEmptyText() {
		return getStringSafely(R.string.command_center_attack_empty_generals_view);
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	/**
	 * Selection is not tracked; taps are handled by the reload icon and the person view's
	 * controller instead.
	 */
	@Override
	public final void onItemSelected(Object data) {
	}

	@Override
	public final void onItemDeselected(View convertView) {
	}

	@Override
	public final int getItemLayout() {
		return R.layout.grid_general_governor;
	}
}
