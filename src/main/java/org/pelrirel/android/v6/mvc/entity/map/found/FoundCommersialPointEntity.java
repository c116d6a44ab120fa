/*
 * Holds the data for founding a commercial point: terrain, distance, times, required resources,
 * special resource, terrain bonuses and the modifier and terrain ids. Its fields are public and
 * unchecked; only the bonus rows carry behaviour, passing fields through ListItem.
 */
package org.pelrirel.android.v6.mvc.entity.map.found;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class FoundCommersialPointEntity extends BaseEntity {

	private static final long serialVersionUID = -7372019839918547280L;

	public String terrainType;
	public int distance;
	public int travelTime;
	public int foundationTime;
	public RequiredResources requiredResources;
	public SpecialResource specialResource;
	public TerrainBonusesItem[] terrainBonuses;
	public int modifierId;
	public int terrainId;

	public static class SpecialResource implements Serializable {
		private static final long serialVersionUID = 2699587356722387940L;

		public int id;
		public String name;
		public String description;
	}

	/**
	 * Unlike the colony version, this type does not implement ResourceAmounts, so it cannot be
	 * handed to code that expects that interface.
	 */
	public static class RequiredResources implements Serializable {
		private static final long serialVersionUID = 3634040791827464550L;

		public int wood;
		public int stone;
		public int iron;
		public int gold;
	}

	public static class TerrainBonusesItem implements Serializable, ListItem {
		private static final long serialVersionUID = -681869236996381646L;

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
