/*
 * Plain serializable data holders describing one holding's economy: terrain, colony status,
 * happiness, population, per-resource figures and skill bonuses. The types carry no logic, and
 * every field is public, so whatever code fills them sets the fields directly and readers take
 * them as they are. The nested classes exist so the outer entity can hold them as fields and still
 * be serialized, since Java serialization walks every reachable non-transient field value. Unset
 * object fields stay null and unset primitives stay zero or false.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ThroneHallEconomyCurrentHoldingEntity extends BaseEntity {

	private static final long serialVersionUID = 220534575507785685L;

	/**
	 * One label and value pair per skill bonus; both parts are strings, so no numeric parsing
	 * happens here.
	 */
	public static class HoldingSkillBonusesItem implements Serializable {

		private static final long serialVersionUID = 3642357503610916930L;
		public String label;
		public String value;
	}

	/**
	 * Same label and value shape as the skill bonus item, plus a flag for whether the modifier
	 * helps or hurts.
	 */
	public static class TerrainModifiersItem implements Serializable {

		private static final long serialVersionUID = -8082414942416001459L;
		public String label;
		public String value;
		public boolean isPositive;
	}

	public static class HappinessInfo implements Serializable {

		private static final long serialVersionUID = -2554561440078016400L;
		/**
		 * Current happiness is fractional while its cap is whole, so comparing them mixes double
		 * and int arithmetic.
		 */
		public double current;
		public int max;
	}

	public static class Population implements Serializable {

		private static final long serialVersionUID = 8677812952134288023L;
		public int count;
		public int growth;
		public int lostFromFarms;
		public int limit;
		public int homeless;
	}

	/**
	 * Wood, stone and iron share one field set. Gold differs: it has taxIncome and a breakdown
	 * instead of totalIncome and productionBonus.
	 */
	public static class Resources implements Serializable {

		private static final long serialVersionUID = 2931950478724029664L;

		public static class Wood implements Serializable {

			private static final long serialVersionUID = -8425806725927750166L;
			public long allianceTax;
			public long productionBonus;
			public long capacity;
			public long available;
			public long totalIncome;
		}

		public static class Stone implements Serializable {

			private static final long serialVersionUID = 4919331405330861315L;
			public long allianceTax;
			public long productionBonus;
			public long capacity;
			public long available;
			public long totalIncome;
		}

		public static class Iron implements Serializable {

			private static final long serialVersionUID = 6696457455560448375L;
			public long allianceTax;
			public long productionBonus;
			public long capacity;
			public long available;
			public long totalIncome;
		}

		public static class Gold implements Serializable {

			private static final long serialVersionUID = -5710779729214852065L;

			/**
			 * A breakdown of gold income and costs, kept as int while the gold totals beside it
			 * are long.
			 */
			public static class Additional implements Serializable {

				private static final long serialVersionUID = 1255615293913841883L;
				public int armyOnMissionUpkeep;
				public int masterOfTradeSkill;
				public int allianceTax;
				public int tradePotential;
				public int specialResourceForTrade;
				public int taxCollectorSkill;
				public int armyUpkeep;
				public int militaryEconomistSkill;
			}

			/**
			 * Null unless the breakdown was filled in; read it only after a null check.
			 */
			public Additional additional;
			public long taxIncome;
			public long capacity;
			public long available;
		}

		public Wood wood;
		public Stone stone;
		public Iron iron;
		public Gold gold;
	}

	public String terrainType;
	public TerrainModifiersItem[] terrainModifiers;
	public boolean isIndestructibleColony;
	public boolean inColony;
	public int indestructibleColonyIn;
	public String specialResName;
	public String specialResBonus;
	public HappinessInfo happinessInfo;
	public int efficiency;
	public Population population;
	public Resources resources;
	public HoldingSkillBonusesItem[] holdingSkillBonuses;
	public String boxedBonusValue;
	public boolean hasBoxedBonus;
}
