/*
 * Writes the hour picked in the council picker dialog back into the hours field.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

final class HoursPickedListener implements ButtonDialog.ButtonClickListener {
    final CouncilOfPrincipalsView fragment;

    HoursPickedListener(CouncilOfPrincipalsView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle result, int buttonPressed) {
        PickerDialogValue value = result.getParcelable("result");
        // Picker positions start at 0 for one hour, so position 4 becomes 5. The dialog result
        // must hold a PickerDialogValue under "result".
        int hours = value.position + 1;
        fragment.hoursInput.setText(String.valueOf(hours));
    }
}
