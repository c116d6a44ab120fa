/*
 * Data holder for the unit upgrade screen, laid out like BarracksRecruitEntity: available
 * resources and groups with training limits, implemented against the shared
 * BarracksRecruitUpgradeEntity interfaces. Each upgrade unit lists SourceUnitsItem entries, which
 * carry their own stats, wood and iron amounts and a maxAvailable count. The upgrade unit itself
 * has no wood, iron or requirements fields, and its getRequirements returns null.
 */
package org.pelrirel.android.v6.mvc.entity.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarracksUpgradeEntity extends BaseEntity implements
		BarracksRecruitUpgradeEntity {
	private static final long serialVersionUID = -5481116315876524931L;
	/**
	 * Typed as this class's own AvailableResources, which is a separate class from the recruit one
	 * although the fields are identical. Only wood and iron reach the shared interface.
	 */
	public AvailableResources availableResources;
	public int barrackType;
	public GroupsItem[] groups;

	public static class AvailableResources implements
			BarracksRecruitUpgradeAvailableResources {
		private static final long serialVersionUID = -895806179130590112L;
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
	 * Has the same limit fields and getters as the recruit GroupsItem, but its units are upgrade
	 * UnitsItem objects.
	 */
	public static class GroupsItem implements BarracksRecruitUpgradeUnitGroup {
		private static final long serialVersionUID = 4224197041389866791L;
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
		 * Returns the upgrade UnitsItem array itself. Because arrays are covariant, storing a
		 * recruit unit into it throws ArrayStoreException.
		 */
		@Override
		public BarracksRecruitUpgradeUnitGroupItem[] getUnits() {
			return units;
		}

		/**
		 * An upgradable unit. Because it implements BarracksUnitInfo, its stats can be read
		 * through the same type as recruit units.
		 */
		public static class UnitsItem implements
				BarracksRecruitUpgradeUnitGroupItem, BarracksUnitInfo {
			private static final long serialVersionUID = 3626259467472572620L;
			public int carryingCapacity;
			public float trainingTimePerGroup;
			public double speed;
			public int hitPoints;
			public String description;
			public boolean isSufficientResources;
			/**
			 * Each entry holds a unit's stats and costs. Wood and iron are kept here rather than
			 * on the upgrade unit itself.
			 */
			public SourceUnitsItem[] sourceUnits;
			public double upkeep;
			public int maxToUpgrade;
			public boolean canUpgrade;
			public int attack;
			public int maxFromProvince;
			public String id;
			public double pillageStrength;
			public String name;
			public Integer[] insufficientResourceTypes;

			@Override
			public String getName() {
				return name;
			}

			@Override
			public String getDescription() {
				return description;
			}

			@Override
			public double getUpkeep() {
				return upkeep;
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
			 * Always returns null, since this class has no requirements field. Callers that read
			 * BarracksUnitInfo generically must handle a null array.
			 */
			@Override
			public Serializable[] getRequirements() {
				return null;
			}

			/**
			 * Implements Serializable directly because no marker interface supplies it, and
			 * BarracksUnitInfo does not extend Serializable.
			 */
			public static class SourceUnitsItem implements Serializable,
					BarracksUnitInfo {
				private static final long serialVersionUID = 9079927926179817440L;
				public int carryingCapacity;
				public long wood;
				public double speed;
				public int hitPoints;
				public String description;
				public double upkeep;
				public int attack;
				public int maxAvailable;
				public long iron;
				public String id;
				public double pillageStrength;
				public String name;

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

				@Override
				public double getUpkeep() {
					return upkeep;
				}

				/**
				 * Also returns null, so among the shown classes only recruit units can return
				 * requirements.
				 */
				@Override
				public Serializable[] getRequirements() {
					return null;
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
}
