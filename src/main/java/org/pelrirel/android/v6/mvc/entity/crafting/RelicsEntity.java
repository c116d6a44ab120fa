/*
 * Holds relic slot data: slots, available and undiscovered relics, current resources, diamonds and
 * relic info. Each Slot may hold a Relic and carries flags for locking, unlocking and unequipping,
 * an unequip cost and a price type. Its unlock price is given in SlotPrice as resources plus
 * diamonds. relicsInfo is transient and this class defines no writeObject, so Java serialization
 * skips it.
 */
package org.pelrirel.android.v6.mvc.entity.crafting;

import android.util.SparseArray;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RelicsEntity extends BaseEntity {

	private static final long serialVersionUID = 3020601599902517275L;

	public static final class AvailableResource implements Serializable {

		private static final long serialVersionUID = 3288937162122199459L;
		public long wood;
		public long stone;
		public long iron;
		public long gold;
	}

	public static final class SlotPrice implements Serializable {

		private static final long serialVersionUID = 4086828651441758201L;
		public long wood;
		public long stone;
		public long iron;
		public long gold;
		public int diamonds;
	}

	public static final class Slot implements Serializable {

		private static final long serialVersionUID = 934000741004992722L;
		public int id;
		public int priceType;
		public boolean canUnequip;
		public boolean canUnlock;
		public int unequipCost;
		public boolean isLocked;
		public Relic relic;
		public SlotPrice price;
	}

	public Slot[] slots;
	public AvailableResource availableResources;
	public Relic[] available;
	public Relic[] undiscovered;
	public int availableDiamonds;
	public transient SparseArray<RelicInfo> relicsInfo;
}
