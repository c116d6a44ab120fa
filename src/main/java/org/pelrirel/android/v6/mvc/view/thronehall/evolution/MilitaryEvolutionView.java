/*
 * Military tab of the evolution charts: three selector buttons get icons and map, in order, to the
 * battles, army and casualties series of the shared model, while the fourth button is hidden.
 */
package org.pelrirel.android.v6.mvc.view.thronehall.evolution;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionChartEntity;
import org.pelrirel.android.v6.mvc.entity.thronehall.evolution.ThroneHallEvolutionEntity;
import org.kingdomsonline.android.cafebazaar.R;

public final class MilitaryEvolutionView extends EvolutionChartView {
    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        chartOneView.setImageResource(R.drawable.evolution_battles);
        chartTwoView.setImageResource(R.drawable.evolution_army);
        chartThreeView.setImageResource(R.drawable.evolution_casualties);
        chartFourView.setVisibility(View.GONE);
    }

    @Override
    protected ThroneHallEvolutionChartEntity primaryEntity() {
        return model.battles;
    }

    @Override
    protected ThroneHallEvolutionChartEntity secondaryEntity() {
        return model.army;
    }

    @Override
    protected ThroneHallEvolutionChartEntity tertiaryEntity() {
        return model.casualties;
    }

    @Override
    protected ThroneHallEvolutionChartEntity quaternaryEntity() {
        // Returns null; chart four is gone so it cannot be clicked, and refreshContent selects
        // chart one, leaving the first three checks in currentEntity to choose.
        return null;
    }
}
