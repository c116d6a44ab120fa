/*
 * Handles clicks on the council screen's hours field and move-forward button. A click on the field
 * opens a picker of 1 to 23 hours, preselected from the current value; HoursPickedListener writes
 * the choice back, and DialogDismissListener re-enables the screen on close. A click on the button
 * checks the cached diamond count. It then either shows the buy-diamonds offer or sends the chosen
 * hours to the council service, whose reply goes to the controller through MoveCouncilCallback.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.view.View;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.settings2.CouncilOfPrincipalsController;
import org.pelrirel.android.v6.mvc.controller.settings2.MoveCouncilCallback;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.CouncilOfPrincipalsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

final class MoveForwardClickListener
        extends BaseViewFragment<CouncilOfPrincipalsEntity, CouncilOfPrincipalsController>.ViewClickListener {
    final CouncilOfPrincipalsView fragment;

    MoveForwardClickListener(CouncilOfPrincipalsView fragment) {
        // The base listener is an inner class of BaseViewFragment, so the fragment serves as its
        // enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.et_hours:
                int[] hourTextRList = {R.string.hours_forward_1, R.string.hours_forward_2, R.string.hours_forward_3,
                        R.string.hours_forward_4, R.string.hours_forward_5, R.string.hours_forward_6,
                        R.string.hours_forward_7, R.string.hours_forward_8, R.string.hours_forward_9,
                        R.string.hours_forward_10, R.string.hours_forward_11, R.string.hours_forward_12,
                        R.string.hours_forward_13, R.string.hours_forward_14, R.string.hours_forward_15,
                        R.string.hours_forward_16, R.string.hours_forward_17, R.string.hours_forward_18,
                        R.string.hours_forward_19, R.string.hours_forward_20, R.string.hours_forward_21,
                        R.string.hours_forward_22, R.string.hours_forward_23};
                // Each entry's value is its index, 0 to 22, which HoursPickedListener turns back
                // into hours by adding one.
                PickerDialogValue[] values = new PickerDialogValue[hourTextRList.length];
                for (int i = 0; i < values.length; i++) {
                    String value = fragment.getString(hourTextRList[i]);
                    values[i] = new PickerDialogValue(value, i);
                }
                String selectedTime = fragment.hoursInput.getText()
                        .toString();
                int selectedIndex = 0;
                // Maps the field's hours to a zero-based picker index, so "5" gives 4; an empty
                // field starts at the first entry.
                if (selectedTime != null && !selectedTime.equals("")) {
                    selectedIndex = Integer.parseInt(selectedTime) - 1;
                }
                ButtonDialog moveForwardDialog = DialogFactory
                        .createPickerDialogByResource(R.string.move_forward_dialog_title, R.string.set, values,
                                selectedIndex, new HoursPickedListener(fragment));
                moveForwardDialog.addCloseCallback(new DialogDismissListener(fragment));
                moveForwardDialog.show(fragment.getFragmentManager(), "move_forward_dialog");
                break;
            case R.id.btn_move_forward:
                String timeString = fragment.hoursInput.getText()
                        .toString();
                if (timeString != null && !timeString.equals("")) {
                    int availableDiamonds = fragment.model.availableDiamonds;
                    // Same 10-diamond price as the error check and dialog arguments in
                    // CouncilOfPrincipalsView. The check is local, so no request is sent when the
                    // cached count is too low.
                    int diamondsReq = 10;
                    if(availableDiamonds < diamondsReq) {
                        fragment.showNotEnoughDiamondsDialog(availableDiamonds);
                        return;
                    }
                    // The field is parsed as a whole number of hours and passed on unchanged.
                    int selectedTimeToMove = Integer.parseInt(timeString);
                    CouncilOfPrincipalsController controller = fragment.controller;
                    AsyncServiceFactory
                            .createAsyncService(CouncilOfPrincipalsAsyncService.class,
                                    new MoveCouncilCallback(controller, controller.listener))
                            .moveCouncil(selectedTimeToMove);
                } else {
                    // Empty field: no request is sent, and only the root view is re-enabled.
                    fragment.enableRootView();
                }
                break;
            default:
                break;
        }
    }
}
