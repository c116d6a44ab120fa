package org.pelrirel.android.v6.mvc.entity.crafting;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Crafting state as from the server response; getTotem picks which totem applies.
 */
public class CraftingEntity extends BaseEntity {
	private static final long serialVersionUID = -5470478904738139112L;

	public static final class AvailableResource implements Serializable {
		private static final long serialVersionUID = 2825025279602291105L;
		public long wood;
		public long stone;
		public long iron;
		public long gold;
	}

	public static final class TotemPack implements Serializable {
		private static final long serialVersionUID = 3648365939155092832L;
		
		public int count;
		public long price;
	}

	/**
	 * Below craft level 10 gives totem, from 10 upward rareTotem; e.g. 9 gives totem, 10 gives
	 * rareTotem.
	 */
	public final Totem getTotem(int currentCraftLevel) {
		if (currentCraftLevel < 10) {
			return totem;
		} else {
			return rareTotem;
		}
	}

	public boolean success;
	public int availableDiamonds;
	public Relic[] relics;
	public AvailableResource availableResources;
	
	public int scrap;
	public Totem totem;
	public Totem rareTotem;
	public SparseArray<RelicInfo> relicsInfo;
	public SparseIntArray craftChanceByLevel;
}
