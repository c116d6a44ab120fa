/*
 * Holds an income offer made of four resource sets, a default one and one each for wood, stone and
 * iron, plus an active-until text, available diamonds, a taken flag and a price.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TenHoursIncomeEntity extends BaseEntity {

	/**
	 * FortyEightHoursIncomeEntity reuses this type for its single income set.
	 */
	public static class Resources implements Serializable {
		public int wood;
		public int stone;
		public int iron;
		public int gold;
	}

	public static class Income implements Serializable {
		public Resources woodObj;
		public Resources stoneObj;
		public Resources ironObj;
		public Resources defaultObj;
	}

	private static final long serialVersionUID = 7509319400123706064L;
	public Income income;
	public String activeUntil;
	public int availableDiamonds;
	public boolean isTaken;
	public int price;
}
