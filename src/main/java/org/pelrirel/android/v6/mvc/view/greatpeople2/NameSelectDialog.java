/*
 * Shows a picker of names and returns the picked position. newInstance turns the component array
 * into labels in the same order, so the index that getExtras returns under "selected_item"
 * addresses the caller's own array.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople2;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class NameSelectDialog extends ButtonDialog {

    private PickerView pickerView;
    private String[] displayedNames;

    public static NameSelectDialog newInstance(GreatManEntity.PersonalityComponent[] names, String title) {
        Bundle args = new Bundle();
        args.putInt("positive_bnt_txt_id", R.string.temple_selected);
        args.putBoolean("positive_bnt", true);
        args.putString("title_txt", title);
        args.putInt("layout_r_id_scrollable", R.layout.select_name_great_man);
        NameSelectDialog nameSelectDialog = DialogFactory.createDialogOfClass(
                NameSelectDialog.class, args, null);
        nameSelectDialog.setNames(names);
        return nameSelectDialog;
    }

    private void setNames(GreatManEntity.PersonalityComponent[] names) {
        // A null array becomes an empty one, which keeps displayedNames non-null for
        // onContentReady.
        if(names != null){
            displayedNames = new String[names.length];
            int i = 0;
            for (GreatManEntity.PersonalityComponent nameEntity: names) {
                displayedNames[i++] = nameEntity.name;
            }
        }
        else{
            displayedNames = new String[0];
        }
    }

    @Override
    public void onContentReady(View rootView) {
        super.onContentReady(rootView);
        pickerView = (PickerView) rootView.findViewById(R.id.picker_names);
        NumberPicker piker = (NumberPicker) pickerView.findViewById(R.id.picker);
        // The picker spans index 0 to length minus 1, starts on the first name and does not wrap;
        // for example, five names give the range 0 to 4.
        piker.setDisplayedValues(displayedNames);
        piker.setMinValue(0);
        piker.setMaxValue(displayedNames.length - 1);
        piker.setValue(0);
        piker.setWrapSelectorWheel(false);
    }

    @Override
    public final Bundle getExtras() {
        Bundle extras = new Bundle();
        // The index is read from pickerView rather than from the NumberPicker configured above.
        int selectedItem = pickerView.getSelectedValueIndex();
        extras.putInt("selected_item", selectedItem);
        return extras;
    }
}
