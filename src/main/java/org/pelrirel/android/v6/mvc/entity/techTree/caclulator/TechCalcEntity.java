/*
 * Carries the tech calculator's inputs: arrays of building and research items plus six single
 * items, each typed by TechCalcItemModel. Every getter is final and returns its field as stored.
 * An array getter therefore hands back the entity's own array rather than a copy, and an unset
 * field comes back as null.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TechCalcEntity extends BaseEntity implements TechCalcModel {

    /**
     * Both arrays are public and may be assigned directly. The getters add no checks or defaults.
     */
    public TechCalcItemModel[] buildings;
    public TechCalcItemModel[] researches;
    public TechCalcItemModel architecture;
    public TechCalcItemModel gildOfBuilders;
    public TechCalcItemModel scienceAcademy;
    public TechCalcItemModel militaryAcademy;
    public TechCalcItemModel university;
    public TechCalcItemModel militaryUniversity;

    @Override
    public final TechCalcItemModel[] getBuildings() {
        return buildings;
    }

    @Override
    public final TechCalcItemModel[] getResearches() {
        return researches;
    }

    @Override
    public final TechCalcItemModel getArchitecture() {
        return architecture;
    }

    @Override
    public final TechCalcItemModel getGildOfBuilders() {
        return gildOfBuilders;
    }

    @Override
    public final TechCalcItemModel getScienceAcademy() {
        return scienceAcademy;
    }

    @Override
    public final TechCalcItemModel getMilitaryAcademy() {
        return militaryAcademy;
    }

    @Override
    public final TechCalcItemModel getUniversity() {
        return university;
    }

    @Override
    public final TechCalcItemModel getMilitaryUniversity() {
        return militaryUniversity;
    }

}
