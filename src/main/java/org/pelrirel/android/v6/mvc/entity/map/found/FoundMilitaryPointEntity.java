/*
 * Holds the data for founding a military point: terrain, distance, travel and foundation times,
 * required resources, terrain bonuses and a terrain id, with no logic beyond the ListItem
 * accessors.
 */
package org.pelrirel.android.v6.mvc.entity.map.found;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class FoundMilitaryPointEntity extends BaseEntity {

	private static final long serialVersionUID = -3599566235678551047L;

	public String terrainType;
	public int distance;
	public int travelTime;
	public int foundationTime;
	public RequiredResources requiredResources;
	public TerrainBonusesItem[] terrainBonuses;
	public int terrainId;

	/**
	 * Four plain amounts with no accessors; an unset amount reads 0.
	 */
	public static class RequiredResources implements Serializable {
		private static final long serialVersionUID = 1818980465985318767L;

		public int wood;
		public int stone;
		public int iron;
		public int gold;
	}

	public static class TerrainBonusesItem implements Serializable, ListItem {
		private static final long serialVersionUID = 5399228627262738801L;

		/**
		 * Drives isActive, so a false value marks the row inactive while it still shows its value
		 * and text.
		 */
		public boolean isContributing;
		public String text;
		public String value;

		@Override
		public final boolean isActive() {
			return isContributing;
		}

		@Override
		public final String getSubtitle() {
			return text;
		}

		@Override
		public final String getTitle() {
			return value;
		}
	}
}
