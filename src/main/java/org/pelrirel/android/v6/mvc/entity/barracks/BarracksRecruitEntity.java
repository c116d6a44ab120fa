/*
 * Data holder for the recruit screen, built from nested public-field classes that also implement
 * the BarracksRecruitUpgradeEntity interfaces, so code written against those interfaces reads
 * recruit and upgrade data the same way. The entity holds the available resources and an array of
 * groups. Each group holds training limits and an array of units, and each unit holds stats, costs
 * and an array of requirements. Every getter returns its field as it is, arrays included, with no
 * copy and no null check.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.build.IRequirements;

public class BarracksRecruitEntity extends BaseEntity implements
		BarracksRecruitUpgradeEntity {
	private static final long serialVersionUID = 5412686429308316890L;
	/**
	 * Exposed through getAvailableResources as the shared resource interface, which reveals only
	 * wood and iron, so gold and population must be read from this field directly.
	 */
	public AvailableResources availableResources;
	public GroupsItem[] groups;
	public boolean isUnderAttack;
	public int barrackType;

	public static class AvailableResources implements
			BarracksRecruitUpgradeAvailableResources {
		private static final long serialVersionUID = -314998508657267167L;
		public long gold;
		public int population;
		public long iron;
		public long wood;

		@Override
		public long getWood() {
			return wood;
		}

		@Override
		public long getIron() {
			return iron;
		}
	}

	/**
	 * A set of units that share training limits: maximum and available trainings, units per
	 * training, and maximum and available units.
	 */
	public static class GroupsItem implements BarracksRecruitUpgradeUnitGroup {
		private static final long serialVersionUID = -5993844385762399451L;
		public UnitsItem[] units;
		public int maxTrainings;
		public int unitsPerTraining;
		public int availableUnits;
		public int availableTrainings;
		public int maxUnits;

		@Override
		public int getMaxTrainings() {
			return maxTrainings;
		}

		@Override
		public int getAvailableTrainings() {
			return availableTrainings;
		}

		@Override
		public int getUnitsPerTraining() {
			return unitsPerTraining;
		}

		@Override
		public int getMaxUnits() {
			return maxUnits;
		}

		@Override
		public int getAvailableUnits() {
			return availableUnits;
		}

		/**
		 * Returns the UnitsItem array typed as the interface array. Java arrays are covariant, so
		 * storing any other item type into the returned array throws ArrayStoreException.
		 */
		@Override
		public BarracksRecruitUpgradeUnitGroupItem[] getUnits() {
			return units;
		}

		/**
		 * One recruitable unit. The group-item marker declares no methods, so unit details are
		 * read through BarracksUnitInfo, which this class also implements.
		 */
		public static class UnitsItem implements
				BarracksRecruitUpgradeUnitGroupItem, BarracksUnitInfo {
			private static final long serialVersionUID = -9058467449946394236L;
			public int carryingCapacity;
			public float trainingTimePerGroup;
			public long wood;
			public double speed;
			public int hitPoints;
			public String description;
			public boolean isSufficientResources;
			public double upkeep;
			public int maxToTrain;
			public int attack;
			public int maxFromProvince;
			public long iron;
			public String id;
			public double pillageStrength;
			public int population;
			public RequirementsItem[] requirements;
			public boolean canTrain;
			public String name;
			/**
			 * Uses boxed Integer elements, so entries can be null, which an int array would not
			 * allow.
			 */
			public Integer[] insufficientResourceTypes;

			@Override
			public double getUpkeep() {
				return upkeep;
			}

			@Override
			public String getName() {
				return name;
			}

			@Override
			public String getDescription() {
				return description;
			}

			@Override
			public int getAttack() {
				return attack;
			}

			@Override
			public int getHitPoints() {
				return hitPoints;
			}

			@Override
			public double getSpeed() {
				return speed;
			}

			@Override
			public int getCarryingCapacity() {
				return carryingCapacity;
			}

			@Override
			public double getPillageStrength() {
				return pillageStrength;
			}

			/**
			 * Returns the RequirementsItem array as Serializable[]. This compiles only because
			 * RequirementsItem, through IRequirements, is Serializable. A null field comes back as
			 * null.
			 */
			@Override
			public Serializable[] getRequirements() {
				return requirements;
			}

			public  static class RequirementsItem implements IRequirements {
				private static final long serialVersionUID = -8935464821321984352L;
				public int level;
				public int id;
				public String name;

				@Override
				public int getId() {
					return id;
				}

				@Override
				public String getName() {
					return name;
				}

				@Override
				public int getLevel() {
					return level;
				}
			}

		}
	}

	/**
	 * Returns the GroupsItem array itself, typed as the shared group interface.
	 */
	@Override
	public BarracksRecruitUpgradeUnitGroup[] getUnitGroups() {
		return groups;
	}

	@Override
	public BarracksRecruitUpgradeAvailableResources getAvailableResources() {
		return availableResources;
	}

	public int additionalHappynessPenalty;
}
