/*
 * Shows two wheel pickers, one labelled level and one distance, filled from parallel name and id
 * arrays in the argument bundle, and reports the chosen pair when one of two buttons is pressed.
 * setupPickers must run first, because it stores the arrays and pickers that notifyCloseCallbacks
 * later reads by picker position. The result goes to the inherited listener as a bundle of two
 * PickerDialogValue objects, and then the dialog dismisses itself.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.kingdomsonline.android.cafebazaar.R;

public class MapSearchFilterPickerView extends MapSearchPickerDialog {

	private NumberPicker levelPicker;
	private NumberPicker distancePicker;
	/**
	 * Each names array and its ids array are indexed by the same picker position, so an ids array
	 * must be at least as long as its names array.
	 */
	private String[] leftFilterNames;
	private String[] rightFilterNames;
	private int[] leftFilterIds;
	private int[] rightFilterIds;

	/**
	 * Each picker's range runs from 0 to the names length minus one, so a picker position is also
	 * an index into the names and ids arrays; for five names the range is 0..4. Wrap is turned off
	 * so the wheel stops at both ends. The initial positions are 2 on the left and 3 on the right.
	 */
	@Override
	protected final void setupPickers(View view, Bundle bundle) {
		leftFilterIds = bundle.getIntArray("left_filter_ids");
		rightFilterIds = bundle.getIntArray("right_filter_ids");

		TextView tvLeftPickerName = (TextView) view.findViewById(R.id.tvLeftPickerName);
		tvLeftPickerName.setText(getString(R.string.level));

		TextView tvRightPickerName = (TextView) view.findViewById(R.id.tvRightPickerName);
		tvRightPickerName.setText(getString(R.string.distance));

		PickerView pickerViewLeft = (PickerView) view.findViewById(R.id.pickerViewLeft);
		levelPicker = (NumberPicker) pickerViewLeft.findViewById(R.id.picker);
		leftFilterNames = bundle.getStringArray("left_filter_names");
		levelPicker.setDisplayedValues(leftFilterNames);
		levelPicker.setMinValue(0);
		levelPicker.setMaxValue(leftFilterNames.length - 1);
		levelPicker.setValue(2);
		levelPicker.setWrapSelectorWheel(false);

		PickerView pickerViewRight = (PickerView) view.findViewById(R.id.pickerViewRight);
		distancePicker = (NumberPicker) pickerViewRight.findViewById(R.id.picker);
		rightFilterNames = bundle.getStringArray("right_filter_names");
		distancePicker.setDisplayedValues(rightFilterNames);
		distancePicker.setMinValue(0);
		distancePicker.setMaxValue(rightFilterNames.length - 1);
		distancePicker.setValue(3);
		distancePicker.setWrapSelectorWheel(false);
	}

	/**
	 * Both handled ids send the same result bundle and differ only in the id passed along. The
	 * bundle is built before dismiss() while the pickers still hold their positions. Any other id
	 * does nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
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
	 * Turns each picker position into a name and id pair. For example, a left position of 1 gives
	 * leftFilterNames[1] with leftFilterIds[1] under the key resultleft, and the right picker does
	 * the same under resultright.
	 */
	private Bundle notifyCloseCallbacks() {
		Bundle bundle = new Bundle();
		int leftIndex = levelPicker.getValue();
		int levelResult = leftFilterIds[leftIndex];
		String levelResultDescription = leftFilterNames[leftIndex];
		PickerDialogValue resultLeft = new PickerDialogValue(levelResultDescription, levelResult);
		bundle.putParcelable("resultleft", resultLeft);

		int rightIndex = distancePicker.getValue();
		int distanceResult = rightFilterIds[rightIndex];
		String levelResultDescription1 = rightFilterNames[rightIndex];
		PickerDialogValue resultRight = new PickerDialogValue(levelResultDescription1, distanceResult);
		bundle.putParcelable("resultright", resultRight);
		return bundle;
	}
}
