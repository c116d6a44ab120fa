/*
 * Holds the layout and flow shared by the two diamond-transfer tabs: an info text, a realm picker,
 * and a slider with a count label. onViewReady binds the widgets, using labels each subclass
 * supplies. refreshContent fills the info text and the picker from the realms the subclass
 * returns, then registers itself as the picker listener. A change of picker value is passed on to
 * the subclass through refreshSelection, and subclasses call updateSliderAndCount to reset the
 * slider.
 */
package org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer;

import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.PlayerRealm;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class AbstractDiamondsTransferView<S extends Serializable, C extends Controller> extends
		TabFragment<S, C> implements NumberPicker.OnValueChangedListener {

	private TextView firstPartText;
	private TextView secondPartText;
	protected CustomSlider slider;
	protected TextView diamondsCountView;
	protected PickerView picker;
	/**
	 * Kept in the same order as the picker items, so subclasses can map the selected index to a
	 * realm.
	 */
	protected PlayerRealm[] playerRealms;

	/**
	 * Subclasses that override this must call super, or the protected widgets stay null.
	 */
	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		firstPartText = (TextView) view.findViewById(R.id.first_part_txt);
		secondPartText = (TextView) view.findViewById(R.id.second_part_txt);
		String secondText = getString(R.string.premium_diamonds_transfer_info_second_part);
		secondPartText.setText(secondText);

		TextView label = (TextView) view.findViewById(R.id.number_picker_label);
		label.setText(getPickerLabel());
		picker = (PickerView) view.findViewById(R.id.number_picker);
		// Gives the inner NumberPicker a fixed minimum width from the dp150 dimension, so short
		// realm names do not shrink it.
		int pickerWidth = getResources().getDimensionPixelSize(R.dimen.dp150);
		NumberPicker numberPicker = (NumberPicker) picker.findViewById(R.id.picker);
		numberPicker.setMinimumWidth(pickerWidth);

		label = (TextView) view.findViewById(R.id.slider_label);
		label.setText(getSliderLabel());
		slider = (CustomSlider) view.findViewById(R.id.slider);
		diamondsCountView = (TextView) slider.findViewById(R.id.diamonds_count);
	}

	/**
	 * The slider maximum and the number shown can differ; the slider always restarts at 0.
	 */
	protected final void updateSliderAndCount(int maxValue, int availableDiamonds) {
		slider.setMaxValue(maxValue);
		slider.setValue(0);
		String formattedAvailableDiamonds = NumberFormatter.formatObject(availableDiamonds);
		diamondsCountView.setText(formattedAvailableDiamonds);
	}

	/**
	 * Every picker value change goes to the subclass hook; the new value itself is ignored, and
	 * the subclass reads the selected index again from the picker.
	 */
	@Override
	public final void onValueChanged(int value) {
		refreshSelection();
	}

	/**
	 * Called on each picker change once refreshContent has registered the listener.
	 */
	protected abstract void refreshSelection();

	@Override
	public void refreshContent() {
		int availableDiamonds = getAvailableDiamonds();
		String formattedAvailableDiamonds = NumberFormatter.formatObject(availableDiamonds);
		String firstText = getString(R.string.premium_diamonds_transfer_info_first_part);
		firstText = LocaleUtil.format(firstText, formattedAvailableDiamonds);
		firstPartText.setText(firstText);

		playerRealms = getRealms();
		String[] items = new String[playerRealms.length];
		for (int i = 0; i < playerRealms.length; i++) {
			items[i] = playerRealms[i].getName();
		}
		picker.setItems(items);
		// The listener is set after the items, so filling the picker does not trigger
		// refreshSelection through this listener.
		picker.setOnValueChangedListener(this);
	}

	protected abstract int getAvailableDiamonds();

	protected abstract String getSliderLabel();

	protected abstract String getPickerLabel();

	protected abstract PlayerRealm[] getRealms();

	@Override
	public boolean canGoBack() {
		return false;
	}
}
