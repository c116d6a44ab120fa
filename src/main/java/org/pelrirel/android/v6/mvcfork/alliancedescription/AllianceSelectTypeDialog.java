/*
 * Picker dialog for the alliance acceptance state. newInstance packs the button, title and layout
 * settings plus the preselected index and labels into the params. onContentReady fills the
 * PickerView, and getExtras returns the chosen index under selected_index for the caller's button
 * listener.
 */
package org.pelrirel.android.v6.mvcfork.alliancedescription;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceSelectTypeDialog extends ButtonDialog {
    private int selectedIndex;
    private String[] items;
    private PickerView picker;

    public static AllianceSelectTypeDialog newInstance(int selectedIndex, String[] items) {
        Bundle params = new Bundle();
        params.putInt("positive_bnt_txt_id", R.string.done);
        params.putBoolean("positive_bnt", true);
        params.putInt("title_txt_id", R.string.spy_report_type);
        params.putInt("layout_r_id", R.layout.alliance_select_type_dialog);
        params.putInt("alliance_selected_index", selectedIndex);
        params.putStringArray("alliance_items", items);
        AllianceSelectTypeDialog d = DialogFactory.createDialogOfClass(AllianceSelectTypeDialog.class, params, null);
        // Index and labels are kept in the params and set on the instance after creation;
        // onContentReady reads them to fill and preselect the picker.
        d.selectedIndex = selectedIndex;
        d.items = items;
        return d;
    }

    @Override
    public final void onContentReady(View content) {
        super.onContentReady(content);
        Bundle args = getArguments();
        if (args != null && args.containsKey("alliance_items")) {
            items = args.getStringArray("alliance_items");
            // Arguments win over the fields, so an instance rebuilt from its arguments still gets
            // its labels; the field only supplies a default when the index key is absent.
            selectedIndex = args.getInt("alliance_selected_index", selectedIndex);
        }
        picker = (PickerView) content.findViewById(R.id.picker_view);
        picker.setItems(items);
        picker.setSelectedValue(selectedIndex);
    }

    @Override
    public final Bundle getExtras() {
        Bundle extras = new Bundle();
        // Reads the picker, so this needs onContentReady to have run first.
        extras.putInt("selected_index", picker.getSelectedValueIndex());
        return extras;
    }
}
