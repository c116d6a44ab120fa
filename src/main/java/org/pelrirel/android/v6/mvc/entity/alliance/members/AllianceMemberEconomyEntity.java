/*
 * Describes one member's economy. It has population, workers, upkeep, income and building levels
 * as flat ints. Tax, happiness, hourly income and current resources are grouped into small
 * Serializable nested types, which must be present to read their values.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceMemberEconomyEntity extends BaseEntity {
	private static final long serialVersionUID = 2999402614714142544L;
	public int architectureLevel;
	public int collectability;
	public int empireUpkeep;
	public int freePopulation;
	public int homelessPopulation;
	public int population;
	/**
	 * populationGrowth and populationLostFromFarms are separate ints. Nothing in this class
	 * combines them into a net figure.
	 */
	public int populationGrowth;
	public int populationLimit;
	public int populationLostFromFarms;
	public int totalIncome;
	public int universityLevel;
	public int workers;
	public String userName;
	public Tax tax;
	public Happiness happiness;
	public IncomePerHour incomePerHour;
	public CurrentResources currentResources;

	public static class Tax implements Serializable {
		private static final long serialVersionUID = -3501402260543195831L;
		public String name;
		public int value;
	}

	public static class Happiness implements Serializable {
		private static final long serialVersionUID = 9190121103107580865L;
		/**
		 * current is a double while maximum is an int, so a ratio like current / maximum is
		 * computed in floating point; for example, 37.5 over 50 gives 0.75.
		 */
		public double current;
		public int maximum;
	}

	/**
	 * IncomePerHour and CurrentResources declare the same four resource fields but are distinct
	 * types. Code that copies between them must copy field by field.
	 */
	public static class IncomePerHour implements Serializable {
		private static final long serialVersionUID = -7408687785340498344L;
		public int gold;
		public int iron;
		public int stone;
		public int wood;
	}

	public static class CurrentResources implements Serializable {
		private static final long serialVersionUID = 1069731960580369708L;
		public int gold;
		public int iron;
		public int stone;
		public int wood;
	}
}
