/*
 * Lists army units alongside a total count. Each unit carries a type, name, count, attack, hit
 * points, pillage strength, carrying capacity, speed, upkeep and a text description.
 */
package org.pelrirel.android.v6.mvc.entity.thronehall.army;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ThroneHallArmyEntity extends BaseEntity {

	private static final long serialVersionUID = 8716945296885781811L;

	/**
	 * This total is a separate field and is not computed from the units' counts, so the two can
	 * disagree if only one of them is set.
	 */
	public int totalArmyCount;
	public ArmyItem[] army;

	public static class ArmyItem implements Serializable {

		private static final long serialVersionUID = -1499957977436206796L;
		public String type;
		public String name;
		public int count;
		public int attack;
		public int hitPoints;
		public double pillageStrength;
		public int carryingCapacity;
		public double speed;
		public double upkeep;
		public String description;
	}
}
