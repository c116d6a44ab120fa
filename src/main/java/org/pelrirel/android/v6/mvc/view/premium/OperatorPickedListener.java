/*
 * Receives the operator chosen in the picker from refreshContent and reports it, with the device's
 * country ISO, through the premium async service. The controller's OperatorSentCallback handles
 * the reply.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.os.Bundle;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumPurchaseController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.DeviceUtil2;

final class OperatorPickedListener implements ButtonDialog.ButtonClickListener {
	final PremiumBuyDiamondsView2 parent;
	OperatorPickedListener(PremiumBuyDiamondsView2 parentView) {
		parent = parentView;
	}
	@Override
	public final void onButtonClick(ButtonDialog dialog, Bundle result, int buttonId) {
		// The picker returns its selection as a PickerDialogValue under "result". The entries were
		// built in refreshContent, one per operator, and value is read from the chosen one.
		int operatorId = ((PickerDialogValue) result.getParcelable("result")).value;
		PremiumPurchaseController controller = parent.controller;
		String countryIso = DeviceUtil2.getCountryIso(PelriRelV6App.getInstance());
		AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class,
				new PremiumPurchaseController.OperatorSentCallback(controller, controller.listener))
				.sendOperator(countryIso, operatorId);
	}
}
