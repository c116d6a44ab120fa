/*
 * Serializable data holders for economy figures summed over the whole empire rather than one
 * holding. The shape mirrors the per-holding entity, but every nested class here is its own type,
 * so the two are not interchangeable and a change to one does not reach the other. There are no
 * capacity or productionBonus fields for wood, stone and iron. Those resources carry
 * specialResourceBonus instead. Only gold has capacity.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ThroneHallEconomyWholeEmpireEntity extends BaseEntity {

	private static final long serialVersionUID = -8420025819814374772L;

	public static class HappinessInfo implements Serializable {

		private static final long serialVersionUID = 4182417264005724124L;
		public double current;
		public int max;
	}

	public static class Population implements Serializable {

		private static final long serialVersionUID = 2577607633947168489L;
		public int count;
		public int growth;
		public int lostFromFarms;
		public int limit;
		public int homeless;
	}

	public static class Resources implements Serializable {

		private static final long serialVersionUID = -5311624080228277836L;

		/**
		 * Wood, stone and iron have identical fields; a new field must be added to each of the
		 * three to keep them aligned.
		 */
		public static class Wood implements Serializable {

			private static final long serialVersionUID = -143158055185686313L;
			public long allianceTax;
			public long specialResourceBonus;
			public long available;
			public long totalIncome;
		}

		public static class Stone implements Serializable {

			private static final long serialVersionUID = 4506056209309714547L;
			public long allianceTax;
			public long specialResourceBonus;
			public long available;
			public long totalIncome;
		}

		public static class Iron implements Serializable {

			private static final long serialVersionUID = 1666208943884186823L;
			public long allianceTax;
			public long specialResourceBonus;
			public long available;
			public long totalIncome;
		}

		/**
		 * Unlike the per-holding gold, this one carries totalIncome as well as taxIncome.
		 */
		public static class Gold implements Serializable {

			private static final long serialVersionUID = 3977577138353372058L;

			/**
			 * The set of entries differs from the per-holding breakdown: loanPayment, tradeIncome
			 * and specialResourceGold appear only here.
			 */
			public static class Additional implements Serializable {

				private static final long serialVersionUID = 7234713422289834367L;
				public int armyOnMissionUpkeep;
				public int armyUpkeep;
				public int allianceTax;
				public int specialResourceGold;
				public int specialResourceForTrade;
				public int militaryEconomistSkill;
				public int loanPayment;
				public int tradeIncome;
			}

			public Additional additional;
			public long taxIncome;
			public long capacity;
			public long available;
			public long totalIncome;
		}

		public Wood wood;
		public Stone stone;
		public Iron iron;
		public Gold gold;
	}

	public HappinessInfo happinessInfo;
	public int efficiency;
	public Population population;
	public Resources resources;
}
