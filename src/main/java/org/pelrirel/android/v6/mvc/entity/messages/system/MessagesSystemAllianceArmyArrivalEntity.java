/*
 * Describes an alliance army arriving at a holding: the holding's id, type, name and destroyed
 * flag, plus the arriving units. Each unit reports its stats through IUnits and UnitInfo getters
 * that return its fields directly.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.UnitInfo;

public class MessagesSystemAllianceArmyArrivalEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public int holdingId;
	public int holdingType;
	public String holdingName;
	public boolean isHoldingDestroyed;
	public ArmyItem[] army;
	
	public static class ArmyItem implements IUnits, UnitInfo {
		
		private static final long serialVersionUID = 1L;
		public String type;
		public String name;
		public String description;
		public int count;
		public int attack;
		public int hitPoints;
		public double speed;
		public int carryingCapacity;
		public double pillageStrength;
		public double upkeep;
		
		@Override
		public String getType() {
			return type;
		}
		/**
		 * The interface title comes from the name field.
		 */
		@Override
		public String getTitle() {
			return name;
		}
		/**
		 * Returns description as it is; this item has no descriptionArray fallback, unlike the
		 * other army items here.
		 */
		@Override
		public String getDescription() {
			return description;
		}
		@Override
		public int getCount() {
			return count;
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
		 * Selection is not stored: setSelected does nothing and isSelected returns false, so a
		 * unit never shows as selected.
		 */
		@Override
		public void setSelected(boolean isSelected) { }
		@Override
		public boolean isSelected() {
			return false;
		}
	}
}
