/*
 * Dialog with two picker wheels, left for points and right for distance, whose labels and ids come
 * from the caller's bundle. The name and id arrays run in parallel, so index i of a name array
 * must match index i of its id array. Pressing button 111 or 112 packs both choices as
 * PickerDialogValue entries, passes them to listener with that button id, then dismisses.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.kingdomsonline.android.cafebazaar.R;

public class PointsDistanceFilterDialog extends MapSearchPickerDialog {

    private NumberPicker leftPicker;
    private NumberPicker rightPicker;
    private int[] leftFilterIds;
    private int[] rightFilterIds;
    private String[] leftNames;
    private String[] rightNames;

    @Override
    protected final void setupPickers(View view,Bundle bundle) {
        leftFilterIds = bundle.getIntArray("left_filter_ids");
        rightFilterIds = bundle.getIntArray("right_filter_ids");
        ((TextView)view.findViewById(R.id.tvLeftPickerName)).setText(getString(R.string.points));
        ((TextView)view.findViewById(R.id.tvRightPickerName)).setText(getString(R.string.distance));

        leftPicker = (NumberPicker) ((PickerView)view.findViewById(R.id.pickerViewLeft)).findViewById(R.id.picker);
        leftNames = bundle.getStringArray("left_filter_names");
        leftPicker.setDisplayedValues(leftNames);
        leftPicker.setMinValue(0);
        // The range 0..length-1 makes the wheel value an index into both the name and the id
        // arrays.
        leftPicker.setMaxValue(leftNames.length - 1);
        // Starts on the fifth entry (index 4).
        leftPicker.setValue(4);
        // Without wrapping, the wheel stops at the first and last entries.
        leftPicker.setWrapSelectorWheel(false);

        rightPicker = (NumberPicker) ((PickerView)view.findViewById(R.id.pickerViewRight)).findViewById(R.id.picker);
        rightNames =  bundle.getStringArray("right_filter_names");
        rightPicker.setDisplayedValues(rightNames);
        rightPicker.setMinValue(0);
        rightPicker.setMaxValue(rightNames.length - 1);
        rightPicker.setValue(3);
        rightPicker.setWrapSelectorWheel(false);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored and the dialog stays open.
        switch (v.getId()){
            case 111:
                listener.onButtonClick(this, notifyCloseCallbacks(), 111);
                dismiss();
                break;
            case 112:
                listener.onButtonClick(this, notifyCloseCallbacks(), 112);
                dismiss();
                break;
        }
    }

    /**
     * Built from the wheels' current positions: left at index 4 yields leftNames[4] with
     * leftFilterIds[4] under "resultleft"; the right wheel fills "resultright" the same way.
     */
    private Bundle notifyCloseCallbacks() {
        Bundle callbackBundle = new Bundle();
        int valueIndex = leftPicker.getValue();
        int leftFilterID = leftFilterIds[valueIndex];
        String name = leftNames[valueIndex];
        PickerDialogValue value = new PickerDialogValue(name, leftFilterID);
        callbackBundle.putParcelable("resultleft", value);
        valueIndex = rightPicker.getValue();
        int rightFilterID = rightFilterIds[valueIndex];
        name = rightNames[valueIndex];
        value = new PickerDialogValue(name, rightFilterID);
        callbackBundle.putParcelable("resultright", value);
        return callbackBundle;
    }
}
