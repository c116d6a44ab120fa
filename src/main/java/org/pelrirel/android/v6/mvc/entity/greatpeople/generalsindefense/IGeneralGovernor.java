/*
 * Anything that hands out an array of holdings, for generals and governors alike.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense;

import java.io.Serializable;

public interface  IGeneralGovernor extends Serializable {
	IGeneralGovernorHolding[] getHoldings();
}
