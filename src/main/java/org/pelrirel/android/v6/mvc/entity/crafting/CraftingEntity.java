/*
 * Holds crafting data: relics, available diamonds and resources, scrap, an ordinary and a rare
 * totem, relic info by key and craft chance by level. getTotem picks between the two totems by
 * craft level. The two sparse maps are transient, so writeObject appends them after the default
 * fields and readObject reads them back in the same order, each as a size followed by its pairs.
 */
package org.pelrirel.android.v6.mvc.entity.crafting;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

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
	 * Levels below 10 get totem and 10 or more get rareTotem, so 9 returns totem and 10 returns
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
	public transient SparseArray<RelicInfo> relicsInfo;
	public transient SparseIntArray craftChanceByLevel;

	/**
	 * The entity travels to the next screen serialized, and neither sparse array is Serializable, so
	 * each is written as its size (-1 for none) and its key/value pairs.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Default fields must be written first because readObject calls defaultReadObject before
		// it reads the maps.
		out.defaultWriteObject();
		out.writeInt(relicsInfo == null ? -1 : relicsInfo.size());
		for (int i = 0; relicsInfo != null && i < relicsInfo.size(); i++) {
			out.writeInt(relicsInfo.keyAt(i));
			out.writeObject(relicsInfo.valueAt(i));
		}
		out.writeInt(craftChanceByLevel == null ? -1 : craftChanceByLevel.size());
		for (int i = 0; craftChanceByLevel != null && i < craftChanceByLevel.size(); i++) {
			out.writeInt(craftChanceByLevel.keyAt(i));
			out.writeInt(craftChanceByLevel.valueAt(i));
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// A size of -1 leaves the map null, so a null map stays null, while an empty map is
		// written as 0 and comes back empty.
		int size = in.readInt();
		if (size >= 0) {
			relicsInfo = new SparseArray<>(size);
			for (int i = 0; i < size; i++) {
				relicsInfo.put(in.readInt(), (RelicInfo) in.readObject());
			}
		}
		size = in.readInt();
		if (size >= 0) {
			craftChanceByLevel = new SparseIntArray(size);
			for (int i = 0; i < size; i++) {
				craftChanceByLevel.put(in.readInt(), in.readInt());
			}
		}
	}
}
