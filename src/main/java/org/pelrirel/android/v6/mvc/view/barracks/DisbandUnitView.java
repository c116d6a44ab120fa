/*
 * Shows the units that can be disbanded as a grid and lets the player pick one, set a count on a
 * slider and confirm. Picking a unit sets the slider range to that unit's count and zeroes the
 * price texts. Each slider change recomputes the population, wood and iron totals as per-unit
 * values times the count and stores them in fields. The disband button reads those fields into a
 * confirmation dialog, and its button 111 sends the barrack type, unit type and count to the
 * controller's disband service. The footer buttons are enabled only while a unit is selected.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksDisbandController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksDisbandEntity;
import org.pelrirel.android.v6.mvc.view.BaseUnitGridView;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class DisbandUnitView extends
		BaseUnitGridView<Object, BarracksDisbandEntity, BarracksDisbandController>
		implements CustomSlider.OnSliderValueChangedListener {

	/**
	 * The unit last picked in onItemSelected; the disband click reads its name.
	 */
	BarracksDisbandEntity.UnitsItem unit;
	/**
	 * Totals from the last slider change, read by the disband click.
	 */
	int woodTotal;
	int ironTotal;
	int populationTotal;

	CustomSlider slider;
	TextView populationPrice;
	/**
	 * Two sets of layout params for the wood price, both built once in onViewReady: one centers
	 * it, used when a population price is shown, and the other aligns it to an edge, used when
	 * none is.
	 */
	private RelativeLayout.LayoutParams populationLayoutParams;
	private RelativeLayout.LayoutParams noPopulationLayoutParams;
	private TextView woodPrice;
	private TextView ironPrice;
	private View footer;

	public DisbandUnitView() {
		super();
		// Selects the disband footer layout for the base grid view.
		baseFooterLayout = R.layout.view_barracks_disband_footer;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.barracks_disband);
	}

	@Override
	public final String getEmptyText() {
		return getStringSafely(R.string.barracks_disband_empty_view);
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
	}

	@Override
	public final Object[] getItems() {
		// The grid's items are the model's units; each is cast to BarracksDisbandEntity.UnitsItem
		// where it is used.
		return model.units;
	}

	@Override
	public final void onItemSelected(final Object _item) {
		BarracksDisbandEntity.UnitsItem item = (BarracksDisbandEntity.UnitsItem) _item;
		unit = item;
		// The slider runs from 0 to the unit's count and restarts at 0, so a fresh pick never
		// carries over the previous amount.
		int maxValue = item.count;
		slider.setMaxValue(maxValue);
		slider.setValue(0);

		// Units with a population cost show the population price and center the wood price; other
		// units hide it, clear its text and zero populationTotal, so the disband click falls back
		// to 0.
		if (item.population > 0) {
			populationPrice.setVisibility(View.VISIBLE);
			woodPrice.setLayoutParams(populationLayoutParams);
			populationPrice.setText("0");
		} else {
			populationPrice.setVisibility(View.GONE);
			populationPrice.setText("");
			populationTotal = 0;
			woodPrice.setLayoutParams(noPopulationLayoutParams);
		}

		woodPrice.setText("0");
		ironPrice.setText("0");
		// Enables both footer buttons now that a unit is picked.
		updateSelectionInfo();
	}

	@Override
	public final void bindItemView(View view, int position, Object _item) {
		BarracksDisbandEntity.UnitsItem item = (BarracksDisbandEntity.UnitsItem) _item;
		super.bindItemView(view, position, item);

		// The selected-count badge is hidden on every cell, and the count shown is the unit's
		// total.
		final TextView selectedCount = (TextView)view.findViewById(R.id.textViewSelectedCount);
		selectedCount.setVisibility(View.GONE);

		ImageView iconImage = (ImageView) view.findViewById(R.id.imageViewIcon);

		String unitType = item.type;
		// The icon bitmap is looked up from the unit type and wrapped in a
		// RecyclableBitmapDrawable.
		Bitmap iconResId = ImageUtil.getUnitBitmap(getContext(), unitType, false);
		RecyclableBitmapDrawable d = new RecyclableBitmapDrawable(getResources(), iconResId);
		iconImage.setImageDrawable(d);


		int quantity = item.count;
		TextView quantityTextView = (TextView) view
				.findViewById(R.id.textViewCount);
		String quantityStr = String.valueOf(quantity);
		quantityTextView.setText(quantityStr);

	}

	@Override
	public final void onItemDeselected(View selectedItemFrame) {
		// The buttons are first set from selectedItem, then hideSelection removes the marker and
		// turns them off.
		updateButtonsState();
		hideSelection(selectedItemFrame);
	}

	@Override
	public final boolean hasTitleBar() {
		return true;
	}

	@Override
	public final void onValueChanged(int _value) {
		// Slider changes made before any unit is picked are ignored.
		if (selectedItem == null)
			return;

		int value = _value;
		// Each total is the per-unit value times the slider value, e.g. 2 population each at 5
		// units gives 10; the population text changes only for units that cost population.
		if (((BarracksDisbandEntity.UnitsItem) selectedItem).population > 0) {
			populationTotal = ((BarracksDisbandEntity.UnitsItem) selectedItem).population
					* value;
			final String populationStr = NumberFormatter
					.formatObject(populationTotal);
			populationPrice.setText(populationStr);
		}

		// The wood and iron products are cast to int, e.g. 30 wood each at 4 units gives 120.
		woodTotal = (int) (((BarracksDisbandEntity.UnitsItem) selectedItem).wood * value);
		final String woodStr = NumberFormatter.formatObject(woodTotal);
		woodPrice.setText(woodStr);

		ironTotal = (int) (((BarracksDisbandEntity.UnitsItem) selectedItem).iron * value);
		final String ironStr = NumberFormatter.formatObject(ironTotal);
		ironPrice.setText(ironStr);
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		slider = (CustomSlider) view.findViewById(R.id.disband_slider);
		slider.setOnSliderValueChangedListener(this);

		// Both sets of params are created once here and swapped onto the wood price in
		// onItemSelected.
		noPopulationLayoutParams = createPriceLayoutParams(false);
		populationLayoutParams = createPriceLayoutParams(true);

		populationPrice = (TextView) view
				.findViewById(R.id.disband_unit_price_population);
		woodPrice = (TextView) view.findViewById(R.id.disband_unit_price_wood);
		ironPrice = (TextView) view.findViewById(R.id.disband_unit_price_iron);

		// The footer buttons are looked up in the fragment's whole view.
		footer = view;
		Button disbandButton = (Button) footer
				.findViewById(R.id.disband_button);
		disbandButton.setOnClickListener(new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				final int value = slider.getValue();
				final String type = ((BarracksDisbandEntity.UnitsItem) selectedItem).type;
				// Without params the barrack type stays -1.
				int barrackType = -1;
				if (params != null) {
					barrackType = params.getInt("barrack_type");
				}
				final int finalBarrackType = barrackType;
				// Zero units shows an error dialog instead of the confirmation.
				if (value > 0) {
					String unitName = unit.name;
					int wood = woodTotal;
					int iron = ironTotal;
					int population = populationTotal;
					// The population is read back from the shown text with spaces removed, since
					// Integer.parseInt rejects them, e.g. "1 200" becomes 1200; an empty text
					// keeps populationTotal.
					String populationText = populationPrice.getText()
							.toString();
					populationText = populationText.replaceAll(" ", "");
					if (!populationText.equals("")) {
						population = Integer.parseInt(populationText);
					}
					Bundle args = DisbandTrainingDialog.createArguments(
							unitName, value, population, wood, iron,
							model.provincePopulation, type);
					DisbandTrainingDialog dialog = DialogFactory
							.createDialogOfClass(DisbandTrainingDialog.class,
									args,
									new ButtonDialog.ButtonClickListener() {
										@Override
										public void onButtonClick(
												ButtonDialog dialog,
												Bundle arguments, int id) {
											// Only button 111 disbands, and it passes the count
											// captured when the disband button was tapped.
											if (id == 111) {
												controller
														.getDisbandService(params)
														.disband(
														finalBarrackType, type,
														value);
											}
										}
									});
					// Closing the confirmation re-enables the root view.
					dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
						@Override
						public void onClosed() {
							enableRootView();
						}
					});
					dialog.show(getFragmentManager(), "DISBAND");
				} else {
					showErrorDialog(getStringSafely(R.string.disband_zero_units_error_msg));
				}
			}
		});

		Button cancelButton = (Button) footer.findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(new ViewClickListener() {
			@Override
			public void onViewClick(View v) {
				// Cancel re-enables the root view and clears the selection, and the buttons then
				// turn off because nothing is selected.
				enableRootView();
				resetSelection();
				updateButtonsState();
			}
		});

		// The buttons start in the state that matches selectedItem.
		updateButtonsState();
	}

	/** A unit was picked: the footer buttons act on it. */
	private void updateSelectionInfo() {
		setButtonsEnabled(true);
	}

	/** The footer buttons act only while a unit is selected. */
	private void updateButtonsState() {
		setButtonsEnabled(selectedItem != null);
	}

	/** The selected cell was tapped again: its marker goes and the footer buttons are off. */
	private void hideSelection(View selectedItemFrame) {
		selectedItemFrame.findViewById(R.id.unitSelectedIcon).setVisibility(View.GONE);
		setButtonsEnabled(false);
	}

	/**
	 * Disband and cancel are always switched together.
	 */
	private void setButtonsEnabled(boolean enabled) {
		footer.findViewById(R.id.disband_button).setEnabled(enabled);
		footer.findViewById(R.id.cancel_button).setEnabled(enabled);
	}

	/**
	 * The params align their baseline with the iron price. With addCenterInViewRule they center
	 * horizontally; otherwise they sit at the left parent edge, or at the right one when
	 * LocaleUtil.rtl is set.
	 */
	private static RelativeLayout.LayoutParams createPriceLayoutParams(
			boolean addCenterInViewRule) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_BASELINE,
				R.id.disband_unit_price_iron);
		if (addCenterInViewRule) {
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		} else {
			if (LocaleUtil.rtl) {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
		}
		return layoutParams;
	}
}
