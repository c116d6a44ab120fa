/*
 * Building calculator page that uses both modifier rows: architecture as the first and the
 * builders' guild entry as the second, with target type 1.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import org.pelrirel.android.v6.mvc.controller.techTree.calculator.BuildingCalculationController;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcItemModel;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcModel;

public class TechCalcView extends
		CalculatorView<TechCalcModel, BuildingCalculationController> {

	@Override
	protected final TechCalcItemModel[] getEntries() {
		return model.getBuildings();
	}

	@Override
	protected final TechCalcItemModel getPrimaryEntry(String entryName) {
		return model.getArchitecture();
	}

	@Override
	protected final TechCalcItemModel getSecondaryEntry(String entryName) {
		// This page is the one that fills the building row; the alliance pages return null here
		// and hide it.
		return model.getGildOfBuilders();
	}

	@Override
	protected final int getTargetType() {
		// Target type 1 differs from the 2 used by both alliance pages and is passed straight to
		// calculate.
		return 1;
	}

    @Override
    protected final int getCategoryId() {
        return 1;
    }
}
