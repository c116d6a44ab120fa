/*
 * Flat detail record for one mission: permission flags, endpoints, holding ids, diamond prices,
 * army morale, looted resources and the army list. Everything is held in public fields, with no
 * logic.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class MissionDetailsEntity extends BaseEntity {

	private static final long serialVersionUID = -7975257329240113556L;
	public boolean canFastReturn;
	public boolean canReturn;
	public boolean canSimulate;
	public boolean canSpy;
	public boolean canFastEnd;
	public int spyMissionId;
	public String from;
	public String to;
	public int type;
	public int subType;
	public int direction;
	public int holdingType;
	public int holdingId;
	public int userId;
	public int enemyHoldingType;
	public int enemyHoldingId;
	public boolean isHoldingDestroyed;
	public int armyMorale;
	public int availableDiamonds;
	public int diamondPrice;
	public int diamondPriceReturn;
	/**
	 * Held as a String, unlike the int remaining time of IMissionItem, so it cannot be passed to
	 * setTimeLeft without conversion.
	 */
	public String timeLeft;
	public boolean isOwnMission;
	public int cargoCapacity;
	public String boosterWarning;
	public LootedResources lootedResources;
	/**
	 * Each entry pairs a unit type and display texts with its count; null when never assigned.
	 */
	public ArmyItem[] army;
	public String userName;
	public int unitCount;
	public ImperialItem[] ioItems;

	public static class ArmyItem implements Serializable {

		private static final long serialVersionUID = -2667595863166212648L;

		public String type;
		public String name;
		public String description;
		public int count;
	}

	public static class LootedResources implements Serializable {

		private static final long serialVersionUID = 7158989542119577993L;

		public int gold;
		public int iron;
		public int wood;
		public int stone;
	}
}
