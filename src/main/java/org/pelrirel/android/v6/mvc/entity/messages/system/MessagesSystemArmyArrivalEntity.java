/*
 * Describes an army arriving at a holding: the holding's id, type, name and destroyed flag, the
 * wood, stone, iron and gold it brought, and its units. The units answer IUnits and UnitInfo
 * through plain getters.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.UnitInfo;

public class MessagesSystemArmyArrivalEntity extends BaseEntity {
	private static final long serialVersionUID = 2152500124833123389L;
	public int holdingId;
	public int holdingType;
	public String holdingName;
	public boolean isHoldingDestroyed;
	public Resources resources;
	public ArmyItem[] army;
	
	/**
	 * Amounts are int here, while the Resources type in the category message uses long.
	 */
	public static class Resources implements Serializable {
		private static final long serialVersionUID = 761787621742229818L;
		public int wood;
		public int stone;
		public int iron;
		public int gold;
	}
	
	public static class ArmyItem implements IUnits, UnitInfo {
		
		private static final long serialVersionUID = -2259277387835769807L;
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
		/**
		 * The interface title is taken from the name field.
		 */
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
		 * Uses description unless it is null or empty, and then descriptionArray; for example, a
		 * null description with "a" in descriptionArray gives "a".
		 */
		@Override
		public String getDescription() {
			return description != null && !description.equals("") ? description : descriptionArray;
		}
		/**
		 * Selection is not kept: the setter discards its argument and isSelected gives false, so
		 * selecting a unit has no effect.
		 */
		@Override
		public void setSelected(boolean isSelected) { }
		@Override
		public boolean isSelected() {
			return false;
		}
	}
}
