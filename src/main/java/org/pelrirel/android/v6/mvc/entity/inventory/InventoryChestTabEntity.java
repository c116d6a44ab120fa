/*
 * Lists the player's chests with the diamonds available to open them. Each Chest carries its
 * price, timer, counts and flags, and a Resource holding the goods it contains.
 */
package org.pelrirel.android.v6.mvc.entity.inventory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InventoryChestTabEntity extends BaseEntity {

	private static final long serialVersionUID = -8490798046778135049L;
	public Chest[] chests;
	/**
	 * A long here, where other entities hold the diamond balance as an int.
	 */
	public long availableDiamonds;

	/**
	 * Quantities a chest grants, counting resources, units and premium days.
	 */
	public static class Resource implements Serializable {

		private static final long serialVersionUID = -2706894198205902745L;

		public int wood;
		public int stone;
		public int iron;
		public int gold;
		public int archers;
		public int spies;
		public int carts;
		public int premiumDays;

	}

	public static class Chest implements Serializable {

		private static final long serialVersionUID = 1814706930828190125L;
		public Resource resources;

		public int id;
		public String description;
		public int price;
		/**
		 * A long, while count, price and the other counters are ints.
		 */
		public long timeLeft;
		public int bonusHours;
		public int nomadCampLevel;
		public int count;
		public int categoryId;
		public int maxMultiplier;
		public int iconType;
		public int population;
		public boolean canOpen;
		public boolean maxHappiness;
	}
}
