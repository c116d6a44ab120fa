/*
 * Confirmation screen for founding a colony, built on the annex province screen. onViewReady
 * caches the row views, saves the population value's default colors and adds accept and cancel
 * buttons to the footer. refreshContent then fills the distance, travel, foundation time and
 * population rows from the model, enabling accept only while free population covers the
 * requirement. Accepting sends the found command with the coordinates and ids read from params.
 * onViewReady must run before refreshContent, since the refresh uses the cached views and
 * acceptButton.
 */
package org.pelrirel.android.v6.mvc.view.map.found.colony;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.found.FoundColonyController;
import org.pelrirel.android.v6.mvc.controller.found.FoundColonyMessageCallback;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.ResourceAmounts;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.map.annex.AnnexProvinceScreen;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class FoundColonyView extends
		AnnexProvinceScreen<FoundColonyEntity, FoundColonyController> implements
		View.OnClickListener {

	private View distanceLayout;
	private View fromDistanceLayout;
	private View travelingTimeLayout;
	private View foundationTimeLayout;
	private View populationCountLayout;
	private TextView requiredPopulationValue;
	/**
	 * Saved from the inflated view before any refresh, so a row turned red by a shortage can get
	 * its own colors back once population suffices.
	 */
	private ColorStateList populationDefaultColors;

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.map_found_colony_title);
	}

	@Override
	public final void onViewReady(View v) {
		super.onViewReady(v);

		distanceLayout = v.findViewById(R.id.distance_layout);
		fromDistanceLayout = v.findViewById(R.id.from_distance_layout);
		travelingTimeLayout = v.findViewById(R.id.traveling_time_layout);
		foundationTimeLayout = v.findViewById(R.id.foundation_time_layout);
		populationCountLayout = v.findViewById(R.id.population_count_layout);
		populationDefaultColors = ((TextView) populationCountLayout
				.findViewById(R.id.value)).getTextColors();

		requiredPopulationValue = (TextView) v
				.findViewById(R.id.found_colony_required_population_value);

		TwoColumnsLayout layout = new TwoColumnsLayout(getActivity());
		baseViewFooter.setVisibility(View.VISIBLE);
		baseViewFooter.addView(layout);

		// Button ids 11 (found) and 13 (cancel) are matched in onClick
		List<View> views = new ArrayList<>(2);
		acceptButton = new IOButton(getActivity());
		acceptButton.setId(11);
		acceptButton.setText(getStringSafely(R.string.map_found));
		acceptButton.setOnClickListener(this);
		views.add(acceptButton);

		Button cancelButton = new IOButton(getActivity());
		cancelButton.setId(13);
		cancelButton.setText(getStringSafely(R.string.cancel));
		cancelButton.setOnClickListener(this);
		views.add(cancelButton);

		layout.setViews(views);
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();

		// Distance
		String distanceText = NumberFormatter.formatObject(model.distance);
		setRowText(distanceLayout, R.string.distance, distanceText);

		// From Distance
		int fromDistance = model.fromDistance;
		TextView fromDistanceTextView = (TextView) fromDistanceLayout
				.findViewById(R.id.value);
		// The color is picked from fromDistance by ViewUtils.getBalanceColorRes, so it is
		// recomputed on every refresh.
		fromDistanceTextView.setTextColor(getResources().getColor(
				ViewUtils.getBalanceColorRes(fromDistance)));

		String fromDistanceText = NumberFormatter.formatObject(fromDistance);
		setRowTextWithIcon(fromDistanceLayout, R.string.map_from_distance,
				fromDistanceText, R.drawable.img_res_happiness_1);

		// Traveling time
		String travelTimeText = TimeUtil.formatDuration(model.travelTime, true);
		setRowTextWithIcon(travelingTimeLayout, R.string.map_travell_time,
				travelTimeText, R.drawable.img_clock_queue_bgr);

		// Foundation time
		String foundationTimeText = TimeUtil.formatDuration(
				model.foundationTime, true);
		setRowTextWithIcon(foundationTimeLayout, R.string.map_foundation_time,
				foundationTimeText, R.drawable.img_clock_queue_bgr);

		// Population
		int freePopulation = model.freePopulation;
		TextView populationTextView = setRowTextWithIcon(populationCountLayout,
				R.string.map_free_population,
				NumberFormatter.formatObject(freePopulation),
				R.drawable.img_res_population);

		String requiredPopulation = NumberFormatter
				.formatObject(model.requiredFreePopulation);
		requiredPopulationValue.setText(requiredPopulation);

		// Example: 120 required with 80 free turns the free count red and disables accept; with
		// 120 free the values are equal, so the default colors return and accept is enabled.
		if (model.requiredFreePopulation > freePopulation) {
			populationTextView
					.setTextColor(getResources().getColor(R.color.TextColorRed));
			acceptButton.setEnabled(false);
		} else {
			populationTextView.setTextColor(populationDefaultColors);
			acceptButton.setEnabled(true);
		}
	}

	/**
	 * Fills the label and value children of one row layout and returns the value view so callers
	 * can recolor it.
	 */
	private TextView setRowText(View root, int labelResId, String labelText) {
		TextView label = (TextView) root.findViewById(R.id.label);
		label.setText(getStringSafely(labelResId));

		TextView value = (TextView) root.findViewById(R.id.value);
		value.setText(labelText);
		return value;
	}

	/**
	 * Sets the row's icon as a background, then leaves the label and value to setRowText.
	 */
	private TextView setRowTextWithIcon(View root, int labelResId,
			String labelText, int iconResId) {
		ImageView icon = (ImageView) root.findViewById(R.id.icon);
		icon.setBackgroundResource(iconResId);

		return setRowText(root, labelResId, labelText);
	}

	@Override
	public void onClick(View view) {
		// Input is turned off before either button's action runs.
		disableRootView();

		int id = view.getId();
		switch (id) {
		case 11:
			// The coordinates and the chosen terrain and modifier ids are read from params, the
			// bundle this screen holds.
			int x = params.getInt("x");
			int y = params.getInt("y");
			int modifierId = params.getInt("modifierId");
			int terrainId = params.getInt("terrainId");

			// When the model has no special resource bonus, 0 is sent as the special resource id.
			int specialResourceId = model.hasSpecialResourceBonus ? model.specialResource.id : 0;

			AsyncServiceFactory.getFoundLoadService(new FoundColonyMessageCallback(controller, controller.listener, x, y))
					.foundColonyCommand(x, y, modifierId, terrainId, specialResourceId);
			break;
		case 13:
			closeView();
			break;
		}

	}

	@Override
	public final boolean hasSpecialResource() {
		return model.hasSpecialResourceBonus;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final AnnexProvinceEntity.Resources getOwnedResources() {
		// No owned resources are supplied for colony founding, so the base screen receives null.
		return null;
	}

	/**
	 * The special-resource getters dereference model.specialResource; hasSpecialResource reports
	 * the same hasSpecialResourceBonus flag that onClick checks before reading it.
	 */
	@Override
	public final String getSpecialResourceName() {
		return model.specialResource.name;
	}

	@Override
	public final String getSpecialResourceDescription() {
		return model.specialResource.description;
	}

	@Override
	public final int getSpecialResourceIconId() {
		return model.specialResource.nameId;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_map_found_colony;
	}

	@Override
	public final String getTerrainDescription() {
		return model.terrainType;
	}

	@Override
	public final ListItem[] getBonuses() {
		return model.terrainBonuses;
	}

	@Override
	public final ResourceAmounts getProvinceCosts() {
		return model.requiredResources;
	}
}
