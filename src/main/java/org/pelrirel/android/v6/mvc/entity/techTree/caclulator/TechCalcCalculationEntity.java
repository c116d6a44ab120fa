/*
 * Holds one calculation result: a total price plus an array of further prices, all typed by the
 * price interface.
 */
package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TechCalcCalculationEntity extends BaseEntity implements
        TechCalcCalculationModel {
    public TechCalcPriceModel total;
    public TechCalcPriceModel[] prices;
}
