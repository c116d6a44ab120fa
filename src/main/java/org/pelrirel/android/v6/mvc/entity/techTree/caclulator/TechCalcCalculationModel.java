package org.pelrirel.android.v6.mvc.entity.techTree.caclulator;

import java.io.Serializable;

/**
 * Result of a calculator request (total price and one price per level); implemented by
 * TechCalcCalculationEntity.
 */
public interface TechCalcCalculationModel extends Serializable {
}
