/*
 * Shows one village's housing figures, with a button to the economy build screen. onViewReady
 * caches the views and wires the button. refreshContent formats the model values with
 * NumberFormatter, colors migration and growth by sign through colorFor, and switches the
 * reaching-limit label between a countdown text and a max-limit text. refreshContent writes into
 * the views cached by onViewReady, so that call must come first.
 */
package org.pelrirel.android.v6.mvc.view.houses;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.glow.BuildGlowManager;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.population.HousesCurrentController;
import org.pelrirel.android.v6.mvc.entity.population.HousesCurrentEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsPage;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class HousesCurrentView
		extends
		TabFragment<HousesCurrentEntity, HousesCurrentController> {

	private TextView populationCount;
	private TextView populationLimitCount;
	private TextView currentPopulationCount;
	private TextView homelessCount;
	private TextView migrationCount;
	private TextView growthPerHourCount;
	private TextView reachingLimitAfterCount;
	private TextView reachingLimitAfterLabel;
	private IOButton levelUpButton;

	public HousesCurrentView() {
		// Same footer layout as FarmsCurrentView and the two empire views.
		baseFooterLayout = R.layout.component_houses_farms_footer;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_current_houses;
	}

	@Override
	public final void onViewReady(View view) {
		populationCount = (TextView) view.findViewById(R.id.population_count);
		populationLimitCount = (TextView) view
				.findViewById(R.id.population_limit_count);
		currentPopulationCount = (TextView) view
				.findViewById(R.id.current_population_count);
		homelessCount = (TextView) view
				.findViewById(R.id.homeless_population_count);
		migrationCount = (TextView) view
				.findViewById(R.id.population_from_migration_count);
		growthPerHourCount = (TextView) view
				.findViewById(R.id.population_growth_per_hour_count);
		reachingLimitAfterCount = (TextView) view
				.findViewById(R.id.reaching_limit_after_count);
		reachingLimitAfterLabel = (TextView) view
				.findViewById(R.id.reaching_limit_after);

		levelUpButton = (IOButton) view.findViewById(R.id.level_up_btn);
		levelUpButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BuildGlowManager glowManager = BuildGlowManager.getInstance();
				// Layer 5 is selected here, where the farms pages use 6. The rest of the handler
				// matches FarmsCurrentView.
				glowManager.setSelectedLayer(5);
				glowManager.glowShown = false;
				controller.loadBuildScreen(3, EconomyConstructionsPage.class);
			}
		});
	}

	@Override
	public final void refreshContent() {
		int population = model.population;
		String formattedPopulation = NumberFormatter.formatObject(Integer
				.valueOf(population));
		populationCount.setText(formattedPopulation);

		int populationLimit = model.populationLimit;
		String formattedPopulationLimit = NumberFormatter
				.formatObject(Integer.valueOf(populationLimit));
		populationLimitCount.setText(formattedPopulationLimit);

		// The model's currentPopulation is shown in its own row, separate from the population
		// field above.
		int populationTotal = model.currentPopulation;
		String formattedCurrenPopulation = NumberFormatter
				.formatObject(Integer.valueOf(populationTotal));
		currentPopulationCount.setText(formattedCurrenPopulation);

		int homeless = model.homelessPopulation;
		String formattedHomeless = NumberFormatter.formatObject(Integer
				.valueOf(homeless));
		homelessCount.setText(formattedHomeless);

		int immigration = model.populationFromMigration;
		String formattedImmigration = NumberFormatter.formatObject(Integer
				.valueOf(immigration));
		migrationCount.setText(formattedImmigration);
		// Only migration and growth take sign colors. The other counts keep the color set in the
		// layout.
		migrationCount.setTextColor(colorFor(immigration));

		int growth = model.populationGrowthPerHour;
		String formattedGrowth = NumberFormatter.formatObject(Integer
				.valueOf(growth));
		growthPerHourCount.setText(formattedGrowth);
		growthPerHourCount.setTextColor(colorFor(growth));

		// The string is shown as given, without NumberFormatter.
		String reachingLimit = model.reachingLimitAfter;

		// A null value or exactly "0" clears the count and shows the max-limit label. Any other
		// string, "00" included, is shown after the reaching-limit label.
		if (reachingLimit == null || reachingLimit.equals("0")) {
			reachingLimitAfterCount.setText("");
			reachingLimitAfterLabel.setText(R.string.houses_max_limit);
		} else {
			reachingLimitAfterLabel.setText(R.string.houses_reaching_limit_after);
			reachingLimitAfterCount.setText(reachingLimit);

		}
	}

	@Override
	public final boolean isRefreshing2() {
		return true;
	}

	/**
	 * Red for negative, green for positive, white for zero. For example, a migration of -12 shows
	 * in red.
	 */
	private int colorFor(int value) {
		int color;
		if (value < 0) {
			color = getResources().getColor(R.color.TextColorRed);
		} else if (value > 0) {
			color = getResources().getColor(R.color.TextColorGreen);
		} else {
			color = getResources().getColor(R.color.TextColorWhite);
		}
		return color;
	}

	@Override
	public final boolean canGoBack() {
		return false;
	}
}
