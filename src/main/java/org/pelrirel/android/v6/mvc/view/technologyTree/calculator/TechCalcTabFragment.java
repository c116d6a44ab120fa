/*
 * Supplies CalculatorView with this page's data: the research entries from the model and, for each
 * type string, a primary and a secondary building entry, plus two fixed integers. The type string
 * "economic" selects the science academy and university entries, and "military" selects the
 * military academy and military university entries.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import org.pelrirel.android.v6.mvc.controller.techTree.calculator.ResearchCalculationController;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcItemModel;
import org.pelrirel.android.v6.mvc.entity.techTree.caclulator.TechCalcModel;

public class TechCalcTabFragment extends CalculatorView<TechCalcModel, ResearchCalculationController> {

    @Override
    protected final TechCalcItemModel[] getEntries() {
        return model.getResearches();
    }

    @Override
    protected final TechCalcItemModel getPrimaryEntry(String type) {
        // Stays null for a null type or any other string, so callers must cope with a missing
        // entry.
        TechCalcItemModel primEntry = null;
        if (type != null) {
            if (type.equals("economic")) {
                primEntry = model.getScienceAcademy();
            } else if (type.equals("military")) {
                primEntry = model.getMilitaryAcademy();
            }
        }
        return primEntry;
    }

    @Override
    protected final TechCalcItemModel getSecondaryEntry(String type) {
        // Same type mapping as getPrimaryEntry, using the university-level entries and the same
        // null result.
        TechCalcItemModel secEntry = null;
        if (type != null) {
            if (type.equals("economic")) {
                secEntry = model.getUniversity();
            } else if (type.equals("military")) {
                secEntry = model.getMilitaryUniversity();
            }
        }
        return secEntry;
    }

    @Override
    protected final int getCategoryId() {
        return 2;
    }

    @Override
    protected final int getTargetType() {
        return 1;
    }
}
