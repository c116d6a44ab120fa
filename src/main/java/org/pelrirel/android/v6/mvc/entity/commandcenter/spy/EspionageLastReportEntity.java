/*
 * Holds the last spy report on a holding: mission id, success flag, the reporting user and a
 * nested Holding tree. That tree carries resources, defence levels, garrison and field-army unit
 * counts, and a general with talents and skills. Each nested class has an explicit public
 * no-argument constructor and implements Serializable without declaring a serialVersionUID, so the
 * JVM derives one from the class structure and changing any field changes it.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EspionageLastReportEntity extends BaseEntity {
	public int missionId;
	/**
	 * This is a report-specific Holding, distinct from HoldingItem and the holding entities.
	 */
	public Holding holding;
	public boolean isEspionageSuccessfull;
	public String userName;
	public int userId;

	public static class Holding implements Serializable {
		public Holding() { }

		public int id;
		public String name;
		public int population;
		public int terrainType;
		public boolean isBoxed;
		public boolean isCapital;
		public boolean isPillaged;
		public boolean isGeneralAvailable;
		public boolean isCastleDestroyed;
		public Resources resources;
		public int fortessLevel;
		public DefensiveFacilities defensiveFacilities;
		/**
		 * Garrison and field army share one shape, a unit type string and a count, but are kept as
		 * separate classes.
		 */
		public GarrisonItem[] garrison;
		public FieldArmyItem[] fieldArmy;
		public General general;

		public static class Resources implements Serializable {
			public Resources() { }

			public int wood;
			public int stone;
			public int iron;
			public int gold;
		}

		public static class DefensiveFacilities implements Serializable {
			public DefensiveFacilities() { }

			public int curtainWallLevel;
			public int towersLevel;
			public int moatLevel;
		}

		public static class GarrisonItem implements Serializable {
			public GarrisonItem() { }

			public String type;
			public int count;
		}

		public static class FieldArmyItem implements Serializable {
			public FieldArmyItem() { }

			public String type;
			public int count;
		}

		public static class General implements Serializable {
			public General() { }

			/**
			 * The type, stage and level of the general are bare ints. The talents and skills
			 * arrays are null until assigned.
			 */
			public int type;
			public int stage;
			public int level;
			public String gender;
			public String name;
			public TalentsItem[] talents;
			public SkillsItem[] skills;

			public static class TalentsItem implements Serializable {
				public TalentsItem() { }

				public int id;
				public String name;
				public String description;
			}

			/**
			 * Unlike talents, each skill also carries a level.
			 */
			public static class SkillsItem implements Serializable {
				public SkillsItem() { }

				public int id;
				public String name;
				public int level;
				public String description;
			}
		}
	}
}
