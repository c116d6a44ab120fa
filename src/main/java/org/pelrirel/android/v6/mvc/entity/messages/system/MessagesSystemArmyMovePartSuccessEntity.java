/*
 * Lists the units named in this army move message; each unit exposes its fields through IUnits and
 * UnitInfo getters.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.UnitInfo;

public class MessagesSystemArmyMovePartSuccessEntity extends BaseEntity {
	private static final long serialVersionUID = 8297475492934992267L;
	public ArmyItem[] army;
	
	/**
	 * Has the same fields and getters as the arrival ArmyItem, but is a separate class with its
	 * own serialVersionUID.
	 */
	public static class ArmyItem implements IUnits, UnitInfo {
		
		private static final long serialVersionUID = -1993063160983630584L;
		public String type;
		public String name;
		public String description;
		public String descriptionArray;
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
		@Override
		public String getTitle() {
			return name;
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
		 * Falls back to descriptionArray when description is null or ""; a non-empty description
		 * wins even when descriptionArray is also set.
		 */
		@Override
		public String getDescription() {
			return description != null && !description.equals("") ? description : descriptionArray;
		}
		/**
		 * A no-op, so isSelected stays false for every instance.
		 */
		@Override
		public void setSelected(boolean isSelected) { }
		@Override
		public boolean isSelected() {
			return false;
		}
	}
}
