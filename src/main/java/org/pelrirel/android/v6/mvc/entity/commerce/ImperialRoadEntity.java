/*
 * Holds the imperial road screen's data: whether a road exists, the buildable road items with
 * costs and trade figures, the construction queue, and the resources and diamonds on hand. All
 * values sit in public fields of nested Serializable types with no logic.
 */
package org.pelrirel.android.v6.mvc.entity.commerce;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ImperialRoadEntity extends BaseEntity {
	private static final long serialVersionUID = 1063990338002223575L;

	public boolean hasRoad;
	public ItemsItem[] items;
	public QueueItem[] queue;
	public int availableDiamonds;
	public boolean isProvinceLocked;
	public boolean isUnderAttack;
	public AvailableResources availableResources;
	public boolean canCutShort;
	public String cutShortFrom;

	/**
	 * One buildable road type. wood, stone, iron and gold are int costs, whereas
	 * AvailableResources holds stock as long.
	 */
	public static class ItemsItem implements Serializable {
		private static final long serialVersionUID = 4519673955766461090L;
		public int typeId;
		public String name;
		public String description;
		/**
		 * Kept as a string, unlike the numeric timeLeft on queue entries.
		 */
		public String buildTime;
		public int wood;
		public int stone;
		public int iron;
		public int gold;
		public int level;
		public boolean upgradable;
		public boolean isAvailable;
		public int tradeGoldIncome;
		public int tradePotential;
		public int tradeLevel;
		public boolean isTransportAvailable;
		public boolean isMaxLevel;
	}

	/**
	 * One queued construction entry. availableOptions groups the flags for fast ending, cancelling
	 * and switching this entry.
	 */
	public static class QueueItem implements Serializable {
		private static final long serialVersionUID = 8024029693289989418L;
		public int id;
		public String name;
		public String description;
		public int typeId;
		public int level;
		public int timeLeft;
		public boolean inConstruction;
		public int diamondCost;
		public AvailableOptions availableOptions;
		public int refundWood;
		public int refundStone;
		public int refundIron;
		public int refundGold;
		public String refundDescription;

		public static class AvailableOptions implements Serializable {
			private static final long serialVersionUID = 7965267292160207629L;
			public boolean canFastEnd;
			public boolean canCancel;
			public boolean canSwitch;
		}
	}

	public static class AvailableResources implements Serializable {
		private static final long serialVersionUID = -1282259841219311311L;
		public long iron;
		public long wood;
		public long stone;
		public long gold;
	}
}
