/*
 * Read-only contract for a per-level price: four resource costs and a time, all long.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

public interface TechCalcPriceModel {
    int getLevel();

    long getWoodPrice();

    long getIronPrice();

    long getStonePrice();

    long getGoldPrice();

    long getTime();
}
