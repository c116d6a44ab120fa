/*
 * Serializable price entry for one level, implementing TechCalcPriceModel with final getters over
 * public fields.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

import java.io.Serializable;

public class TechCalcPrice implements TechCalcPriceModel, Serializable {
    public int level;
    /**
     * Costs and time are long rather than int, so values above about 2.1 billion are kept intact.
     * Nothing here rejects negative values.
     */
    public long woodPrice;
    public long ironPrice;
    public long stonePrice;
    public long goldPrice;
    public long time;

    @Override
    public final int getLevel() {
        return level;
    }

    @Override
    public final long getWoodPrice() {
        return woodPrice;
    }

    @Override
    public final long getIronPrice() {
        return ironPrice;
    }

    @Override
    public final long getStonePrice() {
        return stonePrice;
    }

    @Override
    public final long getGoldPrice() {
        return goldPrice;
    }

    @Override
    public final long getTime() {
        return time;
    }
}
