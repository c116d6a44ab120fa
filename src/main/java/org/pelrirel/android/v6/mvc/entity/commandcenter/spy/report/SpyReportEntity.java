/*
 * Holds a spy report as public fields filled by deserialization. It covers the reported user and
 * alliance, espionage levels, outcome flags and a HoldingReportItem describing the spied holding.
 * The holding carries its resources, armies, defenses and general. ArmyItem, General and
 * SkillsAndTalentsItem also implement view-side interfaces (UnitInfo, GeneralInDefenseEntity,
 * SkillInfo) by returning their own fields. That lets views built on those interfaces show report
 * data without copying it.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.UnitInfo;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.SkillInfo;

public class SpyReportEntity extends BaseEntity {

	private static final long serialVersionUID = -2126499511071799593L;
	public String userName;
	public int userId;
	public long userPoints;
	private boolean isAllyReport;
	public int allianceId;
	public String allianceName;
	public long alliancePoints;
	private boolean canSpy;
	public int espionageLevel;
	public boolean isEspionageSuccessfull;
	public String reportDate;
	public int missionId;
	public int spyReportId;
	public boolean canSimulate;
	public int barbarianType;

	public int espionageLevelEmperor;
	public int espionageLevelAlliance;
	public int espionageLevelOwn;

	public HoldingReportItem holding;
	public boolean isLastReport;
	public boolean isExclusive;
	
	public int level;
	
	/**
	 * Snapshot of the spied holding. Armies come as two separate ArmyItem arrays, fieldArmy and
	 * garrison, while defenses and the general are nested objects.
	 */
	public static class HoldingReportItem implements Serializable {

		private static final long serialVersionUID = 836234594755348377L;
		public int id;
		public String name;
		public int holdingType;
		public int distance;
		public int terrainType;
		public int chestCategoryId;
		public boolean isBoxed;
		public Resources resources;
		/**
		 * Population is also carried in Resources. The two fields are independent, and nothing
		 * here keeps them equal.
		 */
		public int population;
		public boolean isPillaged;
		public ArmyItem[] fieldArmy;
		public boolean isCastleDestroyed;

		public DefensiveFacilities defensiveFacilities;
		
		public int fortessLevel;
		public boolean isCapital;
		public boolean isGeneralAvailable;
		
		public General general;
		
		public ArmyItem[] garrison;
	}

	/**
	 * Resource amounts use long, while population uses int.
	 */
	public static class Resources implements Serializable {

		private static final long serialVersionUID = -4289281083813318272L;
		public long gold;
		public long stone;
		public long wood;
		public long iron;
		public int population;
	}

	/**
	 * One unit type with its count and stats. The UnitInfo getters return the fields directly,
	 * with getTitle returning name.
	 */
	public static class ArmyItem implements Serializable, UnitInfo {

		private static final long serialVersionUID = -4023194867995249294L;
		public String type;
		public String name;
		public String description;
		public int count;
		public int attack;
		public int hitPoints;
		/**
		 * Speed, pillage strength and upkeep are doubles, unlike the integer attack, hit points
		 * and capacity.
		 */
		public double speed;
		public int carryingCapacity;
		public double pillageStrength;

		public double upkeep;

		@Override
		public final String getType() {
			return type;
		}

		@Override
		public final int getCount() {
			return count;
		}

		@Override
		public final String getDescription() {
			return description;
		}

		@Override
		public final String getTitle() {
			return name;
		}

		@Override
		public final int getAttack() {
			return attack;
		}

		@Override
		public final int getHitPoints() {
			return hitPoints;
		}

		@Override
		public final double getSpeed() {
			return speed;
		}

		@Override
		public final int getCarryingCapacity() {
			return carryingCapacity;
		}

		@Override
		public final double getPillageStrength() {
			return pillageStrength;
		}

		@Override
		public final double getUpkeep() {
			return upkeep;
		}
	}

	/**
	 * Level of each defensive structure reported for the holding, one int per structure.
	 */
	public static class DefensiveFacilities implements Serializable {

		private static final long serialVersionUID = 4848068438282979234L;
		public int moatLevel;
		public int curtainWallLevel;
		public int towersLevel;
		public int rampartLevel;
		public int fieldFortificationLevel;
		
		public int militaryCampLevel;
	}

	/**
	 * Adapts a reported general to GeneralInDefenseEntity. Only exile, image, name and level come
	 * from the report. Everything else is fixed: id 0, null getImg, always alive, and
	 * every other state flag false.
	 */
	public static class General implements Serializable, GeneralInDefenseEntity {
		private static final long serialVersionUID = 1431180310641703523L;
		public boolean isExiled;
		public boolean isBaby;
		public String name;
		public String imgPath;
		public int level;
		/**
		 * Skills and talents have no getter in this class, so callers read these arrays directly.
		 */
		public SkillsAndTalentsItem[] skills;
		public SkillsAndTalentsItem[] talents;

		@Override
		public final boolean isExiled() {
			return isExiled;
		}

		@Override
		public final String getImgPath() {
			return imgPath;
		}

         @Override
        public final String getName() {
            return name;
        }

        @Override
        public final int getLevel() {
            return level;
        }

		@Override
		public final int getId() {
			return 0;
		}

		@Override
		public final boolean hasPendingGeneralTraining() {
			return false;
		}

		@Override
		public final boolean isAlive() {
			return true;
		}

		@Override
		public final String getImg() {
			return null;
		}

		@Override
		public final boolean hasPendingGovernorTraining() {
			return false;
		}

		@Override
		public final boolean isOnMission() {
			return false;
		}

		@Override
		public final boolean hasPendingGovernorSkills() {
			return false;
		}

		@Override
		public final boolean isHeir() {
			return false;
		}

		@Override
		public final boolean hasPendingGeneralSkills() {
			return false;
		}

		@Override
		public final boolean isMarriedToEmperor() {
			return false;
		}

		@Override
		public final boolean isBaby() {
			return false;
		}
	}
	
	/**
	 * Skill or talent entry adapted to SkillInfo. getImageId returns id, so the same number
	 * identifies the entry and picks its image, and getTalentLevel returns level.
	 */
	public static class SkillsAndTalentsItem implements Serializable, SkillInfo {
		private static final long serialVersionUID = -1486650769216033774L;
		public int id;
		public String name;
		public String description;
		public int level;

		@Override
		public final int getImageId() {
			return id;
		}

		@Override
		public final int getTalentLevel() {
			return level;
		}

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final String getDescription() {
			return description;
		}

	}
	
}
