/*
 * Lets the user pick a year, month and day within a range and returns the pick as a string.
 * newInstance turns the three date strings into Calendars before the content view exists, and
 * onContentReady then fills the year and month pickers and selects the starting date. Changing the
 * year or the month rebuilds the day list to that month's length. onClick snaps an out-of-range
 * pick to the nearer bound and shows the allowed range; an in-range pick goes to the listener
 * through getExtras, and then the dialog closes.
 */
package org.pelrirel.android.v6.mvc.view.warriorday;

import android.os.Bundle;
import android.view.View;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Warrior Day picker dialog view.
 */
public class WarriorOfTheDayDateDialog extends ButtonDialog {

	/**
	 * The pickers hold strings; each selected value is parsed back to an int when a date is read.
	 */
	private PickerView monthPicker;
	private PickerView dayPicker;
	private PickerView yearPicker;

	/**
	 * All three dates must be set by newInstance, because onContentReady reads them as soon as the
	 * content is ready.
	 */
	private Calendar minDate;
	private Calendar maxDate;
	private Calendar selectedDate;

	public static WarriorOfTheDayDateDialog newInstance(String date,
			String minDate, String maxDate, ButtonClickListener listener) {
		Bundle extras = new Bundle();
		extras.putInt("layout_r_id_scrollable",
				R.layout.warrior_of_the_day_date_dialog);
		extras.putInt("title_txt_id", R.string.select_date);
		WarriorOfTheDayDateDialog dialog = DialogFactory
				.createDialogOfClass(WarriorOfTheDayDateDialog.class, extras,
						null);
		dialog.minDate = parseDate(minDate);
		dialog.maxDate = parseDate(maxDate);
		dialog.selectedDate = parseDate(date);
		dialog.listener = listener;

		return dialog;
	}

	/**
	 * Takes the first three "-"-separated parts as year, month and day; the month is lowered by 1
	 * because Calendar months start at 0, so month 3 becomes 2. Non-numeric parts throw
	 * NumberFormatException and fewer than three parts throw ArrayIndexOutOfBoundsException.
	 */
	private static Calendar parseDate(String date) {
		String[] strings = date.split("-");
		return new GregorianCalendar(Integer.parseInt(strings[0]),
				Integer.parseInt(strings[1]) - 1, Integer.parseInt(strings[2]));
	}

	@Override
	public void onContentReady(View contentView) {
		super.onContentReady(contentView);
		// Halves the left, right and bottom padding and keeps the top padding.
		if (this.contentView != null) {
			this.contentView.setPadding(this.contentView.getPaddingLeft() / 2,
					this.contentView.getPaddingTop(),
					this.contentView.getPaddingRight() / 2,
					this.contentView.getPaddingBottom() / 2);
		}
		IOButton btn = (IOButton) contentView.findViewById(R.id.select_btn);
		btn.setOnClickListener(this);
		String[] values;
		monthPicker = (PickerView) contentView.findViewById(R.id.month);
		dayPicker = (PickerView) contentView.findViewById(R.id.day);
		yearPicker = (PickerView) contentView.findViewById(R.id.year);

		// initialize the years
		int minYear = minDate.get(Calendar.YEAR);
		int maxYear = maxDate.get(Calendar.YEAR);
		// Years run from minYear to maxYear inclusive, so bounds three years apart give four
		// entries.
		values = new String[maxYear - minYear + 1];
		for (int i = 0; i < values.length; i++) {
			values[i] = String.valueOf(i + minYear);
		}
		yearPicker.setItems(values);
		yearPicker
				.setOnValueChangedListener(new NumberPicker.OnValueChangedListener() {
					@Override
					public void onValueChanged(int view) {
						// The month picker's index is zero-based like Calendar months, so it needs
						// no shift; for example, index 1 in a leap year gives 29 days.
						int month = monthPicker.getSelectedValueIndex();
						int year = Integer.parseInt(yearPicker
								.getSelectedValue());
						int daysInMonth = new GregorianCalendar(year, month, 1)
								.getActualMaximum(Calendar.DAY_OF_MONTH);
						String[] values = new String[daysInMonth];
						for (int i = 0; i < values.length; i++) {
							values[i] = String.valueOf(i + 1);
						}
						dayPicker.setItems(values);
					}
				});

		// initialize the months
		values = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"10", "11", "12" };
		monthPicker.setItems(values);
		monthPicker
				.setOnValueChangedListener(new NumberPicker.OnValueChangedListener() {
					@Override
					public void onValueChanged(int view) {
						int month = view;
						int year = Integer.parseInt(yearPicker
								.getSelectedValue());
						int daysInMonth = new GregorianCalendar(year, month, 1)
								.getActualMaximum(Calendar.DAY_OF_MONTH);
						String[] values = new String[daysInMonth];
						for (int i = 0; i < values.length; i++) {
							values[i] = String.valueOf(i + 1);
						}
						dayPicker.setItems(values);
					}
				});

		// Runs last, once all three pickers hold their items, because selection matches by value.
		setPickerValues(selectedDate);
	}

	/**
	 * Shows a toast naming the allowed range, using formatDate for both ends.
	 */
	private void notifyCloseCallbacks() {
		String message = getString(R.string.date_range_message,
				formatDate(minDate), formatDate(maxDate));
		CustomToast.show(getActivity(), message,
				R.drawable.img_system_messages_neutral);
	}

	/**
	 * Prints day.month.year; %02d sets only a minimum width, so a four-digit year is printed in
	 * full.
	 */
	private static String formatDate(Calendar date) {
		int year = date.get(Calendar.YEAR);
		int month = date.get(Calendar.MONTH);
		int day = date.get(Calendar.DAY_OF_MONTH);
		String dateStr = LocaleUtil.format("%02d.%02d.%02d", day, month + 1,
				year);
		return dateStr;
	}

	@Override
	public void onClick(View view) {
		soundFx.playSound();
		// With no listener, a click only plays the sound and the dialog stays open.
		if (listener == null) {
			return;
		}

		Calendar selectedDate = getSelectedDate();
		// Every date here is at midnight, so a pick equal to a bound is neither before nor after
		// it and is accepted. An out-of-range pick leaves the dialog open with the pickers moved
		// to the nearer bound.
		if (selectedDate.before(minDate)) {
			notifyCloseCallbacks();
			setPickerValues(minDate);
			return;
		} else if (selectedDate.after(maxDate)) {
			notifyCloseCallbacks();
			setPickerValues(maxDate);
			return;
		}
		listener.onButtonClick(this, getExtras(), view.getId());
		dismiss();
	}

	@Override
	public Bundle getExtras() {
		Bundle extras = new Bundle();
		Calendar selectedDate = getSelectedDate();
		int year = selectedDate.get(Calendar.YEAR);
		int month = selectedDate.get(Calendar.MONTH);
		int day = selectedDate.get(Calendar.DAY_OF_MONTH);
		// Writes year-month-day with dashes, the layout parseDate reads, so a returned value can
		// be passed back to newInstance.
		String dateStr = LocaleUtil.format("%02d-%02d-%02d", year, month + 1,
				day);
		extras.putString("picked_date", dateStr);
		return extras;
	}

	private Calendar getSelectedDate() {
		int year = Integer.parseInt(yearPicker.getSelectedValue());
		int month = Integer.parseInt(monthPicker.getSelectedValue());
		int day = Integer.parseInt(dayPicker.getSelectedValue());
		// The month picker's value is written the way people write months, so 1 is taken off for
		// Calendar.
		return new GregorianCalendar(year, month - 1, day);
	}

	private void setPickerValues(Calendar date) {
		int selectedYear = date.get(Calendar.YEAR);
		int selectedMonth = date.get(Calendar.MONTH);
		int selectedDay = date.get(Calendar.DAY_OF_MONTH);
		yearPicker.setSelectionByValue(String.valueOf(selectedYear));
		// 1 is added back so the zero-based Calendar month matches the month strings.
		monthPicker.setSelectionByValue(String.valueOf(selectedMonth + 1));
		dayPicker.setSelectionByValue(String.valueOf(selectedDay));
	}

}
