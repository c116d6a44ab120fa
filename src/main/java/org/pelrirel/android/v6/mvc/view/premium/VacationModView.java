/*
 * Configures the shared premium item screen for vacation mode and handles its activation.
 * refreshContent copies cost and balance from the model into the inherited price and diamonds
 * fields before the base refresh runs. A click then either asks for confirmation or offers to buy
 * diamonds. Confirming sets vacationActivated and starts activation through an async service, and
 * the next refresh that carries no model messages reloads the current village and clears the flag.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.premium.VacationModeController;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

public class VacationModView extends PremiumItemView<VacantionModEntity, VacationModeController> {

	/**
	 * Cost and balance copied from the model on each refresh; onClick compares this stored cost
	 * with the model's live balance, and the buy dialog shows this stored balance.
	 */
	private int diamondsCost;
	private int availableDiamonds;

	/**
	 * Set by the confirm button, cleared by the first refresh without messages, and reset whenever
	 * onViewReady runs.
	 */
	boolean vacationActivated;

	@Override
	public final void onViewReady(View view) {
		// These inherited fields are assigned before super.onViewReady so they are already set
		// when the base method runs.
		iconRes = R.drawable.avatar_vacation_mode;
		infoMessage = getStringSafely(R.string.premium_vacation_mod_info);
		isFree = false;
		super.onViewReady(view);
		vacationActivated = false;
	}

	@Override
	public final void refreshContent() {
		availableDiamonds = model.availableDiamonds;
		diamondsCost = model.diamondsCost;
		// Written before super.refreshContent so the base refresh runs with this refresh's values.
		price = diamondsCost;
		diamonds = availableDiamonds;

		super.refreshContent();

		// Once confirmation has set the flag, the next update without messages loads the
		// current village again and clears the flag.
		if (vacationActivated && !model.hasMessages()) {
			vacationActivated = false;
			VacationModeController controller = this.controller;
			AsyncServiceFactory
					.getVillageAsyncService(new VacationModeController.LoginVacationCallback(controller,
					controller.listener)).loadCurrentVillage();
		}
	}

	@Override
	public void onClick(final View v) {
		disableRootView();
		int currentDiamonds = model.availableDiamonds;

		// A balance equal to the cost counts as enough, e.g. a cost of 30 with 30 diamonds opens
		// the confirmation.
		boolean enough = diamondsCost <= currentDiamonds;

		if (enough) {
			Bundle args = new Bundle();
			args.putInt("title_txt_id", R.string.premium_vacation_mod);
			args.putInt("msg_txt_id",
					R.string.premium_vacation_mod_dialog);
			args.putInt("positive_bnt_txt_id", R.string.yes);
			args.putInt("negative_btn_txt_id", R.string.no);

			ButtonDialog confirmDialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.TWO_BUTTONS,
					args, new ButtonDialog.ButtonClickListener() {
						@Override
						public void onButtonClick(ButtonDialog buttonDialog, Bundle args, int buttonId) {
							switch (buttonId) {
								case 111 : {
										// The flag is set before the request starts, so it is
										// already true for any refresh that follows.
										vacationActivated = true;
										Class<PremiumAsyncService> asyncServiceClass = PremiumAsyncService.class;
										VacationModeController modeController = controller;
										PremiumAsyncService asyncService = AsyncServiceFactory
												.createAsyncService(
														asyncServiceClass,
														new VacationModeController.VacationSettingsCallback(
																modeController, modeController.listener));
										asyncService.activateVacantion();
								}
								break;
								case 112 : {
										buttonDialog.dismiss();
								}
								break;
							}
						}
					});
			confirmDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
				@Override
				public void onClosed() {
					enableRootView();
				}
			});
			confirmDialog.show(getFragmentManager(), "VACATION_MOD");
		} else {
			Class dialogClass = DiamondsDialog.class;
			int dialogPrice = price;
			ButtonDialog buyDialog = DialogFactory.createDialogOfClass(dialogClass,
					DiamondsDialog.createBuyArgs(availableDiamonds, dialogPrice),
					new ButtonDialog.ButtonClickListener() {
						@Override
						public void onButtonClick(ButtonDialog buttonDialog, Bundle args, int buttonId) {
							// Every button of this dialog calls openBuyDiamonds, whatever its id;
							// the close callback still restores input.
							controller
									.openBuyDiamonds();
						}
					});
			buyDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
				@Override
				public void onClosed() {
					enableRootView();
				}
			});
			buyDialog.show(getFragmentManager(), "not_enough_diamonds");
		}
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.premium_vacation_mod);
	}

}
