/*
 * Plain serializable implementation of TechCalcItemModel whose public fields are returned as they
 * are by final getters.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

import java.io.Serializable;

public class TechCalcItem implements TechCalcItemModel, Serializable {

    public String name;
    public int id;
    /**
     * No rule ties currentLevel to maxLevel here, so any pair of ints is stored unchanged,
     * including a currentLevel above maxLevel.
     */
    public int currentLevel;
    public int maxLevel;

    public String purpose;

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final int getCurrentLevel() {
        return currentLevel;
    }

    @Override
    public final int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public final String getPurpose() {
        return purpose;
    }
}
