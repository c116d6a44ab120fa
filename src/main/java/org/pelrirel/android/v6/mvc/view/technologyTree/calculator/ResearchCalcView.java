/*
 * Research page of the alliance calculator: it lists the model's researches, uses the university
 * as the only modifier row, and uses category 2, so its name label reads as technology.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import org.pelrirel.android.v6.mvc.controller.techTree.calculator.AllianceTechnologyCalculationController;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcItemModel;

public class ResearchCalcView extends
        CalculatorView<TechCalcEntity, AllianceTechnologyCalculationController> {

    @Override
    protected final TechCalcItemModel[] getEntries() {
        return model.researches;
    }

    @Override
    protected final TechCalcItemModel getPrimaryEntry(String entryName) {
        // entryName is ignored; every research shares the same university modifier.
        return model.university;
    }

    @Override
    protected final TechCalcItemModel getSecondaryEntry(String entryName) {
        return null;
    }

    @Override
    protected final int getTargetType() {
        return 2;
    }

    @Override
    protected final int getCategoryId() {
        // Category 2 switches the name label in CalculatorView to the technology text and is also
        // sent to calculate.
        return 2;
    }
}
