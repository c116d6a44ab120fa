package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

import java.io.Serializable;

/**
 * Read-only view of the calculator screen's data: the buildings and researches to pick from and
 * the current levels of the buildings that change prices. Implemented by TechCalcEntity.
 */
public interface TechCalcModel extends Serializable {
    TechCalcItemModel[] getBuildings();

    TechCalcItemModel[] getResearches();

    TechCalcItemModel getArchitecture();

    TechCalcItemModel getGildOfBuilders();

    TechCalcItemModel getScienceAcademy();

    TechCalcItemModel getMilitaryAcademy();

    TechCalcItemModel getUniversity();

    TechCalcItemModel getMilitaryUniversity();
}
