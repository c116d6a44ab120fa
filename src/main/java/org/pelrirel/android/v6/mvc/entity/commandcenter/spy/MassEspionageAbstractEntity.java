/*
 * Shared base for mass-espionage results against a player or an alliance: report id, success flag,
 * total army, resources, targeted holdings as ids and as a text list, espionage levels and a
 * simulation flag. TotalArmyItem exposes each unit type through IUnits and UnitInfo, so the same
 * object serves both army lists and report views. Its getters return the public fields, except for
 * the selection flag, which is private, changed only through setSelected and defaults to false.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.UnitInfo;

public abstract class MassEspionageAbstractEntity extends BaseEntity {

	private static final long serialVersionUID = -6503595846885357980L;

	public int spyReportId;
	public TotalArmyItem[] totalArmy;
	public Resources resources;
	public boolean isSuccessfull;
	/**
	 * The same holdings appear twice: as ids in this array and as the string in holdingsList.
	 */
	public int[] holdings;
	public String holdingsList;
	public int espionageLevel;
	public int espionageLevelOwn;
	public int espionageLevelAlliance;
	public int espionageLevelEmperor;
	public boolean canSimulate;

	public static class TotalArmyItem implements Serializable, IUnits, UnitInfo {

		private static final long serialVersionUID = -2675455685850703477L;

		public String type;
		public String name;
		public int attack;
		public int hitPoints;
		public double speed;
		public int carryingCapacity;
		public double pillageStrength;
		public double upkeep;
		public int count;
		public String description;
		/**
		 * This selection flag is the only mutable state reached through the interfaces, and it is
		 * part of the serialized form.
		 */
		private boolean isSelected;

		@Override
		public String getType() {
			return type;
		}

		/**
		 * The unit's title comes from the name field, while getType returns the unit type string.
		 */
		@Override
		public String getTitle() {
			return name;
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
		public int getCount() {
			return count;
		}

		@Override
		public boolean isSelected() {
			return isSelected;
		}

		@Override
		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		@Override
		public double getUpkeep() {
			return upkeep;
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
		public String getDescription() {
			return description;
		}

	}

	/**
	 * A separate Resources class from the one in the last-report entity, although the four fields
	 * are the same.
	 */
	public static class Resources implements Serializable {

		private static final long serialVersionUID = -224910753801200671L;

		public int wood;
		public int stone;
		public int iron;
		public int gold;

	}
}
