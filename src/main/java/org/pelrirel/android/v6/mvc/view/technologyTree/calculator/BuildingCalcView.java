/*
 * Building page of the alliance calculator: it lists the model's buildings and uses architecture
 * as the only modifier row.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import org.pelrirel.android.v6.mvc.controller.techTree.calculator.AllianceBuildingCalculationController;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcItemModel;

public class BuildingCalcView extends
        CalculatorView<TechCalcEntity, AllianceBuildingCalculationController> {

    @Override
    protected final TechCalcItemModel[] getEntries() {
        return model.buildings;
    }

    @Override
    protected final TechCalcItemModel getPrimaryEntry(String entryName) {
        // entryName is ignored; every building shares the same architecture modifier.
        return model.architecture;
    }

    @Override
    protected final TechCalcItemModel getSecondaryEntry(String entryName) {
        // A null secondary entry makes CalculatorView hide the second modifier row and set its
        // field to 0.
        return null;
    }

    @Override
    protected final int getTargetType() {
        return 2;
    }

    @Override
    protected final int getCategoryId() {
        return 1;
    }
}
