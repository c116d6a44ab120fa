/*
 * Handles confirmation in the ticket-type picker. It reads the chosen PickerDialogValue from the
 * "result" argument, shows its label, maps its value back into model.formOptions to store both
 * index and id on the owner, then dismisses the dialog.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

final class TypePickerListener implements ButtonDialog.ButtonClickListener {
    final AskQuestionView owner;

    TypePickerListener(AskQuestionView askQuestionView) {
        owner = askQuestionView;
    }

    public void onButtonClick(ButtonDialog dialog, Bundle args, int buttoId) {
        PickerDialogValue type = (PickerDialogValue) args.getParcelable("result");
        owner.typeEditText.setText(type.label);
        int position = type.value;
        // The value is the array index given when AskQuestionView built the picker, so choosing
        // the second entry gives position 1 and the id of formOptions[1].
        owner.selectedTypeId = owner.model.formOptions[position].id;
        owner.selectedTypeIndex = position;
        dialog.dismiss();
    }
}
