/*
 * Carries an array of holdings, each a Serializable record of happiness, gold coefficient and tax
 * numbers, with no behaviour of its own.
 */
package org.pelrirel.android.v6.mvc.entity.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EconomyTaxesEntity extends BaseEntity {

	private static final long serialVersionUID = -7199099642913213868L;

	public HoldingsItem[] holdings;

	/**
	 * All fields are public and set directly; unset ints and the double default to zero.
	 */
	public static class HoldingsItem implements Serializable {
		private static final long serialVersionUID = -7728275821995849396L;
		public int id;
		public int number;
		public int type;
		public int currentHappiness;
		public int maxHappiness;
		public int happinessBalance;
		public int provinceState;
		public double goldCoefficient;
		public int happyTax;
		public int currentTaxValue;
	}
}
