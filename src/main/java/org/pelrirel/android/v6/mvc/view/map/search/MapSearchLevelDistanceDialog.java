/*
 * Offers a level picker and a distance picker, filled from the parallel name and id arrays that
 * MapSearchPickerDialog.createArguments stores in the arguments. setupPickers runs from the base
 * onCreateView and keeps those arrays in fields. On a button click, createResultBundle reads both
 * pickers' positions and returns the matching name and id for each side under resultleft and
 * resultright.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.kingdomsonline.android.cafebazaar.R;

public class MapSearchLevelDistanceDialog extends MapSearchPickerDialog {
    private NumberPicker levelPicker;
    private NumberPicker distancePicker;
    private String leftFilterNames[];
    private String rightFilterNames[];
    private int leftFilterIds[];
    private int rightFilterIds[];
    @Override
    protected final void setupPickers(View view, Bundle arguments) {
        // Ids and names are parallel arrays from createArguments, so index i in one matches index
        // i in the other.
        leftFilterIds = arguments.getIntArray("left_filter_ids");
        rightFilterIds = arguments.getIntArray("right_filter_ids");
        ((TextView) view.findViewById(R.id.tvLeftPickerName)).setText(getString(R.string.level));
        ((TextView) view.findViewById(R.id.tvRightPickerName)).setText(getString(R.string.distance));
        PickerView pickerViewLeft = (PickerView) view.findViewById(R.id.pickerViewLeft);
        levelPicker = (NumberPicker) pickerViewLeft.findViewById(R.id.picker);
        leftFilterNames = arguments.getStringArray("left_filter_names");
        levelPicker.setDisplayedValues(leftFilterNames);
        levelPicker.setMinValue(0);
        // A picker range of 0..length-1 keeps every value a valid index into both the name array
        // and the id array.
        levelPicker.setMaxValue(leftFilterNames.length - 1);
        levelPicker.setValue(1);
        // Wrapping is off, so scrolling stops at the ends of the level list instead of looping
        // around.
        levelPicker.setWrapSelectorWheel(false);
        PickerView pickerViewRigth = (PickerView) view.findViewById(R.id.pickerViewRight);
        distancePicker = (NumberPicker) pickerViewRigth.findViewById(R.id.picker);
        rightFilterNames = arguments.getStringArray("right_filter_names");
        distancePicker.setDisplayedValues(rightFilterNames);
        distancePicker.setMinValue(0);
        distancePicker.setMaxValue(rightFilterNames.length - 1);
        distancePicker.setValue(3);
        // The distance picker follows the same rule: no wrap past the first or last distance.
        distancePicker.setWrapSelectorWheel(false);
    }

    @Override
    public void onClick(View v) {
        // Both buttons report the current picks and then call dismiss(). The caller's listener decides
        // by id whether to act.
        switch (v.getId()) {
            case 111:
                listener.onButtonClick(this, createResultBundle(), 111);
                dismiss();
                break;
            case 112:
                listener.onButtonClick(this, createResultBundle(), 112);
                dismiss();
                break;
        }
    }
    /**
     * Turns each picker value into the entry at that index. With the level picker on 2, the left
     * result carries leftFilterNames[2] and leftFilterIds[2], and the distance side works the same
     * way.
     */
    private Bundle createResultBundle() {
        Bundle bundle = new Bundle();
        int pos = levelPicker.getValue();
        int leftId = leftFilterIds[pos];
        String levelName = leftFilterNames[pos];
        bundle.putParcelable("resultleft", new PickerDialogValue(levelName, leftId));
        pos = distancePicker.getValue();
        int distanceId = rightFilterIds[pos];
        String distanceName = rightFilterNames[pos];
        bundle.putParcelable("resultright", new PickerDialogValue(distanceName, distanceId));
        return bundle;
    }
}
