/*
 * Shows one village's farm and population figures, with a button that leads to the economy build
 * screen. onViewReady caches the text views and wires the button. refreshContent then reads each
 * value from model, formats it with NumberFormatter and, for the four hourly rate rows, colors it
 * by sign through colorFor. The import/export and capacity rows are visible only when the model
 * reports a nonzero import or export. refreshContent writes into the cached views, so it needs
 * onViewReady to have run first.
 */
package org.pelrirel.android.v6.mvc.view.houses;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.glow.BuildGlowManager;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.population.FarmsCurrentController;
import org.pelrirel.android.v6.mvc.entity.population.FarmsCurrentEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsPage;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class FarmsCurrentView extends
		TabFragment<FarmsCurrentEntity, FarmsCurrentController> {

	/**
	 * The capacity label and value belong with the import rows and are shown or hidden together
	 * with them in refreshContent.
	 */
	private TextView capacityValue;
	private TextView capacityText;
	private TextView importValue;
	private TextView importText;
	private TextView totalCapacityValue;
	private TextView maxPopulationValue;
	private TextView currentPopulationValue;
	private TextView growthPerHourValue;
	private TextView lossesPerHourValue;
	private TextView migrationValue;
	private TextView netGrowthValue;
	private IOButton levelUpButton;

	public FarmsCurrentView() {
		// Uses the houses/farms footer layout, which HousesCurrentView also sets and both empire
		// views return from getFooterLayoutId.
		baseFooterLayout = R.layout.component_houses_farms_footer;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_farms_current;
	}

	@Override
	public final void onViewReady(View view) {
		capacityValue = (TextView) view.findViewById(R.id.capacity_value);
		capacityText = (TextView) view.findViewById(R.id.capacity_text);
		importValue = (TextView) view.findViewById(R.id.import_value);
		importText = (TextView) view.findViewById(R.id.import_text);
		totalCapacityValue = (TextView) view
				.findViewById(R.id.total_capacity_value);
		maxPopulationValue = (TextView) view
				.findViewById(R.id.maximum_possible_populatiion_value);
		currentPopulationValue = (TextView) view
				.findViewById(R.id.current_population_value);
		growthPerHourValue = (TextView) view
				.findViewById(R.id.population_growth_per_hour_value);
		lossesPerHourValue = (TextView) view
				.findViewById(R.id.losses_due_to_lack_of_farms_per_hour_value);
		migrationValue = (TextView) view
				.findViewById(R.id.population_from_migration_value);
		netGrowthValue = (TextView) view
				.findViewById(R.id.net_population_growth_per_hour_value);

		levelUpButton = (IOButton) view.findViewById(R.id.level_up_btn);
		// Before opening the build screen, the handler selects layer 6 in the shared
		// BuildGlowManager and clears glowShown. HousesCurrentView does the same with layer 5, so
		// the two pages differ only in that number.
		levelUpButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				BuildGlowManager glowManager = BuildGlowManager.getInstance();
				glowManager.setSelectedLayer(6);
				glowManager.glowShown = false;
				controller.loadBuildScreen(3, EconomyConstructionsPage.class);
			}
		});
	}

	@Override
	public final void refreshContent() {
		int farmsImport = model.importExport;
		// import/export rows are shown only when there is any import or export
		boolean shouldNotHideText = farmsImport != 0;
		importText.setVisibility(shouldNotHideText ? View.VISIBLE : View.GONE);
		importValue.setVisibility(shouldNotHideText ? View.VISIBLE : View.GONE);
		capacityText.setVisibility(shouldNotHideText ? View.VISIBLE
				: View.GONE);
		capacityValue.setVisibility(shouldNotHideText ? View.VISIBLE
				: View.GONE);

		// Capacity is read before the branches, but it is only written inside them. When
		// farmsImport is 0, neither branch runs, and the hidden views keep whatever text they last
		// had.
		int capacity = model.capacity;
		// A positive value picks the import label and a negative one picks the export label. For
		// example, -250 selects farms_export, and the value handed to NumberFormatter is still the
		// negative number.
		if (farmsImport > 0) {
			importText.setText(R.string.farms_import);
			importValue
					.setText(NumberFormatter.formatObject(Integer
							.valueOf(farmsImport)));
			capacityValue.setText(NumberFormatter.formatObject(Integer
					.valueOf(capacity)));
		} else if (farmsImport < 0) {
			importText.setText(R.string.farms_export);
			importValue
					.setText(NumberFormatter.formatObject(Integer
							.valueOf(farmsImport)));
			capacityValue.setText(NumberFormatter.formatObject(Integer
					.valueOf(capacity)));
		}
		// The total capacity and the rows below are written on every refresh, whatever the import
		// state.
		int totalCapacity = model.totalCapacity;
		String formatedCapacity = NumberFormatter.formatObject(Integer
				.valueOf(totalCapacity));
		totalCapacityValue.setText(formatedCapacity);

		int maxPop = model.maximumPossiblePopulation;
		String formatedMaxPop = NumberFormatter.formatObject(Integer
				.valueOf(maxPop));
		maxPopulationValue.setText(formatedMaxPop);

		int currentPop = model.currentPopulation;
		String formatedCurrentPop = NumberFormatter.formatObject(Integer
				.valueOf(currentPop));
		currentPopulationValue.setText(formatedCurrentPop);

		int growthPerHour = model.populationGrowthPerHour;
		String formatedGrowthPerHour = NumberFormatter.formatObject(Integer
				.valueOf(growthPerHour));
		growthPerHourValue.setText(formatedGrowthPerHour);
		// Only the four rate rows get sign colors. Capacity and population values keep the color
		// set in the layout.
		growthPerHourValue.setTextColor(colorFor(growthPerHour));

		int lossesPerHour = model.populationLossesPerHour;
		String formatedLossesPerHour = NumberFormatter.formatObject(Integer
				.valueOf(lossesPerHour));
		lossesPerHourValue.setText(formatedLossesPerHour);
		lossesPerHourValue.setTextColor(colorFor(lossesPerHour));

		int popFromMigration = model.populationFromMigration;
		String formatedPopFromMigration = NumberFormatter.formatObject(Integer
				.valueOf(popFromMigration));
		migrationValue.setText(formatedPopFromMigration);
		migrationValue.setTextColor(colorFor(popFromMigration));

		int netGrowth = model.totalGrowthPerHour;
		String formatedNetGrowth = NumberFormatter.formatObject(Integer
				.valueOf(netGrowth));
		netGrowthValue.setText(formatedNetGrowth);
		netGrowthValue.setTextColor(colorFor(netGrowth));
	}

	/**
	 * Red for negative, green for positive, white for exactly zero. For example, -5 gives red and
	 * 0 gives white. HousesCurrentView has the same mapping, while FarmsEmpireView uses a
	 * different zero color.
	 */
	private int colorFor(int number) {
		int color;
		if (number < 0) {
			color = getResources().getColor(R.color.TextColorRed);
		} else if (number > 0) {
			color = getResources().getColor(R.color.TextColorGreen);
		} else {
			color = getResources().getColor(R.color.TextColorWhite);
		}
		return color;
	}

	@Override
	public final boolean isRefreshing2() {
		return true;
	}

	@Override
	public final boolean canGoBack() {
		return false;
	}
}
