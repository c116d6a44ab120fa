/*
 * Trade tab of the evolution charts: two selector buttons get icons and map, in order, to the sale
 * and donate series of the shared model, while the third and fourth buttons are hidden.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.evolution;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionChartEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionEntity;
import org.kingdomsonline.android.cafebazaar.R;

public final class TradeEvolutionView extends EvolutionChartView {
    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        chartOneView.setImageResource(R.drawable.evolution_sale);
        chartTwoView.setImageResource(R.drawable.evolution_donate);
        chartThreeView.setVisibility(View.GONE);
        chartFourView.setVisibility(View.GONE);
    }

    @Override
    protected ThroneHallEvolutionChartEntity primaryEntity() {
        return model.sale;
    }

    @Override
    protected ThroneHallEvolutionChartEntity secondaryEntity() {
        return model.donate;
    }

    @Override
    protected ThroneHallEvolutionChartEntity tertiaryEntity() {
        // Returns null, as does quaternaryEntity; the hidden buttons cannot be clicked and
        // refreshContent selects chart one.
        return null;
    }

    @Override
    protected ThroneHallEvolutionChartEntity quaternaryEntity() {
        return null;
    }
}
