/*
 * Shows a number picker over labelled values passed as a "values" parcelable array and returns the
 * chosen one as a "result" parcelable. onContentReady must run before getExtras, since it sets
 * picker and options.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Bundle;
import android.view.View;

import java.util.Collection;
import java.util.SortedMap;
import java.util.TreeMap;

import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.kingdomsonline.android.cafebazaar.R;

public class NumberPickerDialog extends ButtonDialog {

	private NumberPicker picker;
	private SortedMap<Integer, PickerEntry> options;

	@Override
	public Bundle getExtras() {
		Bundle bundle = new Bundle();
		int pickerValue = picker.getValue();
		// The picker's index is used as the map key, so positions are expected to run from 0 to
		// n-1. For example, values at positions 0, 1 and 2 give a picker range of 0 to 2.
		PickerEntry pickerEntry = options.get(pickerValue);
		String displayValue = pickerEntry.label;
		int underlyingValue = pickerEntry.value;
		bundle.putParcelable("result", new PickerDialogValue(displayValue,
				pickerValue, underlyingValue));
		return bundle;
	}

	@Override
	protected void onContentReady(View contentView) {
		picker = (NumberPicker) contentView.findViewById(R.id.picker);
		Bundle arguments = this.getArguments();
		PickerDialogValue[] pdv = (PickerDialogValue[]) arguments
				.getParcelableArray("values");
		if (pdv == null) {
			throw new RuntimeException(
					"Values for picker dialog are not provided");
		}
		// A TreeMap orders entries by position, so labels appear in position order, and a
		// duplicate position keeps the later entry.
		options = new TreeMap<Integer, PickerEntry>();
		for (PickerDialogValue entry : pdv) {
			options.put(entry.position, new PickerEntry(entry.value, entry.label));
		}
		picker.setDisplayedValues(toDisplayStrings(options.values()));
		picker.setMinValue(0);
		picker.setMaxValue(options.size() - 1);
		picker.setWrapSelectorWheel(false);
		// A missing "selectedPosition" reads as 0.
		int selectedPosition = arguments.getInt("selectedPosition");
		picker.setValue(selectedPosition);
	}

	private static String[] toDisplayStrings(Collection<PickerEntry> options) {
		String[] list = new String[options.size()];
		int index = 0;
		for (PickerEntry entry : options) {
			list[index++] = entry.label;
		}
		return list;
	}

	final class PickerEntry {
		int value;
		String label;

		private PickerEntry(int value, String label) {
			this.value = value;
			this.label = label;
		}
	}
}
