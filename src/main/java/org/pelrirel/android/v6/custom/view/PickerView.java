/*
 * Wraps a NumberPicker from component_picker_view with two arrow buttons that step it by one, and
 * maps the picker's integer value to an index into a string array. The items field holds that
 * array. setItems and setItemsWrapped both show it with range 0 to length-1 and differ only in
 * whether the wheel wraps. getSelectedValue and setSelectionByValue read items back, so one of the
 * setters must run first.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.kingdomsonline.android.cafebazaar.R;

public class PickerView extends LinearLayout implements View.OnClickListener {
	private NumberPicker picker;
	private String[] items;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		Context ctx = getContext();
		LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.component_picker_view, this, true);
		picker = (NumberPicker) view.findViewById(R.id.picker);
		ImageButton up = (ImageButton) view.findViewById(R.id.pickerArrowUp);
		up.setOnClickListener(this);
		ImageButton down = (ImageButton) view.findViewById(R.id.pickerArrowDown);
		down.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Up passes false and down passes true to changeValueByOne; the picker decides which
		// direction each flag means.
		switch (view.getId()) {
		case R.id.pickerArrowUp:
			picker.changeValueByOne(false);
			break;
		case R.id.pickerArrowDown:
			picker.changeValueByOne(true);
			break;
		}
	}

	public void setItems(String[] items) {
		this.items = items;
		picker.setDisplayedValues(items);
		picker.setMinValue(0);
		picker.setMaxValue(items.length - 1);
		picker.setWrapSelectorWheel(false);
	}
	
	
	public final void setItemsWrapped(String[] items) {
		this.items = items;
		int length = items.length - 1;
		// The old selection is moved before the new range is set: with 5 items at index 4 and 3
		// new items, 4 >= 3, so the selection goes to index 2.
		int currentIndex = getSelectedValueIndex();
		if (currentIndex >= items.length) {
			setSelectedValue(length);
		}
		picker.setDisplayedValues(items);
		picker.setMinValue(0);
		picker.setMaxValue(length);
		picker.setWrapSelectorWheel(true);
	}

	public void setSelectedValue(int index) {
		picker.setValue(index);
	}

	public String getSelectedValue() {
		// An index past the end of items gives an empty string instead of an out-of-bounds read.
		return picker.getValue() < items.length ? items[picker.getValue()] : "";
	}

	public int getSelectedValueIndex() {
		return picker.getValue();
	}
	
	public void setOnValueChangedListener(NumberPicker.OnValueChangedListener onValueChangedListener) {
		picker.setOnValueChangedListener(onValueChangedListener);
	}

	public void setSelectionByValue(String value) {
		// A null or empty value, no items, or a value matching no item leaves the selection
		// unchanged; with duplicates the first match wins.
		if (value != null && !value.equals("") && items != null && items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				String item = items[i];
				if (item != null && item.equals(value)) { // pick the index of the given value
					picker.setValueInternal(i, true);
					break;
				}
			}
		}
	}
}
