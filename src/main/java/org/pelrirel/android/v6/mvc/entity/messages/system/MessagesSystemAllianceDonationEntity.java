/*
 * Reports an alliance donation of units along with the net points subtracted; each unit returns
 * its fields through IUnits and UnitInfo getters.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.UnitInfo;

public class MessagesSystemAllianceDonationEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public int netPointsSubtracted;
	public ArmyItem[] army;
	
	public static class ArmyItem implements IUnits, UnitInfo {
		
		private static final long serialVersionUID = 1L;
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
		 * Prefers description and falls back to descriptionArray when description is null or
		 * empty: description "" with descriptionArray "x" gives "x", description "y" gives "y",
		 * and both null give null.
		 */
		@Override
		public String getDescription() {
			return description != null && !description.equals("") ? description : descriptionArray;
		}
		/**
		 * Selection is ignored: setSelected is a no-op and isSelected reports false, whatever was
		 * passed.
		 */
		@Override
		public void setSelected(boolean isSelected) { }
		@Override
		public boolean isSelected() {
			return false;
		}
	}
}
