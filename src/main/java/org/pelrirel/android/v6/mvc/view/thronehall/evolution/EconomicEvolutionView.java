/*
 * Economic tab of the evolution charts: it puts an icon on each of the four selector buttons set
 * up by EvolutionChartView and maps them, in order, to the income, holdings, user evolution and
 * development series of the shared model.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.evolution;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionChartEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionEntity;
import org.kingdomsonline.android.cafebazaar.R;

public final class EconomicEvolutionView extends EvolutionChartView {
    @Override
    public void onViewReady(View view) {
        // The parent call must come first, because it looks up the four image views that the next
        // lines give icons to.
        super.onViewReady(view);
        chartOneView.setImageResource(R.drawable.evolution_income);
        chartTwoView.setImageResource(R.drawable.evolution_holdings);
        chartThreeView.setImageResource(R.drawable.evolution_user_evolution);
        chartFourView.setImageResource(R.drawable.evolution_development);
    }

    @Override
    protected ThroneHallEvolutionChartEntity primaryEntity() {
        return model.income;
    }

    @Override
    protected ThroneHallEvolutionChartEntity secondaryEntity() {
        return model.holdings;
    }

    @Override
    protected ThroneHallEvolutionChartEntity tertiaryEntity() {
        return model.userEvolution;
    }

    @Override
    protected ThroneHallEvolutionChartEntity quaternaryEntity() {
        return model.development;
    }
}
