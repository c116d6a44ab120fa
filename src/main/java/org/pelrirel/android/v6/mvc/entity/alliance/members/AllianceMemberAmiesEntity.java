/*
 * Carries one member's army as two arrays: units present and units in training. Both sit under the
 * member's user name. ArmyItem implements IUnits, so army entries can be passed to code that works
 * with that interface; only type and count are exposed through it.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;

public class AllianceMemberAmiesEntity extends BaseEntity {
	private static final long serialVersionUID = -1131175530809061370L;

	public String userName;
	public ArmyItem[] army;
	public TrainingsItem[] trainings;

	/**
	 * Holds the combat and logistics stats of one unit stack. Upkeep, speed and pillageStrength
	 * are doubles; the other stats are ints.
	 */
	public static class ArmyItem implements Serializable, IUnits {
		private static final long serialVersionUID = -5934355669618370530L;
		public String description;
		public int attack;
		public String type;
		public String name;
		public int count;
		public double upkeep;
		public double speed;
		public int carryingCapacity;
		public int hitPoints;
		public double pillageStrength;

		/**
		 * Selection is not stored. This method ignores its argument, and isSelected below always
		 * returns false. Both are final, so subclasses cannot change this.
		 */
		@Override
		public final void setSelected(boolean isSelected) {

		}

		@Override
		public final boolean isSelected() {
			return false;
		}

		@Override
		public final String getType() {
			return type;
		}

		/**
		 * Returns the stored count field directly.
		 */
		@Override
		public final int getCount() {
			return count;
		}
	}

	/**
	 * Here type is an int, whereas ArmyItem.type is a String, so the two unit kinds cannot be
	 * compared directly.
	 */
	public static class TrainingsItem implements Serializable {
		private static final long serialVersionUID = 4904890515217989634L;
		public String name;
		public int type;
		public int count;
		public int timeLeft;
		public String province;
		public boolean isPending;
	}
}
