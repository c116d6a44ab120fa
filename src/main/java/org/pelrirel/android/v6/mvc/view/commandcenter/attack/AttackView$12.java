package org.pelrirel.android.v6.mvc.view.commandcenter.attack;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

final class AttackView$12 implements ButtonDialog.ButtonClickListener {
    final AttackView outer;

    AttackView$12(AttackView outer) {
        this.outer = outer;
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle bundle, int which) {
        // The picker returns its choice under "result"; its index picks the pickerValues entry
        // whose id and name become the current selection and label.
        PickerDialogValue pickedvalue = (PickerDialogValue) bundle.getParcelable("result");
        this.outer.selectedIndex = pickedvalue.position;
        this.outer.selectedId = this.outer.pickerValues[this.outer.selectedIndex].id;
        String name = this.outer.pickerValues[this.outer.selectedIndex].name;
        this.outer.nameView.setText(name);
    }
}
