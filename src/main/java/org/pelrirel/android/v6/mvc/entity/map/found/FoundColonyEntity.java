/*
 * Carries the data for founding a colony as public fields: distances and times, population
 * figures, required resources, terrain bonus rows and a special resource. Only RequiredResources
 * goes beyond plain fields, exposing its four amounts through ResourceAmounts getters and setters
 * so code written against that interface can read or change them. Bonus rows pass their fields
 * straight to ListItem.
 */
package org.pelrirel.android.v6.mvc.entity.map.found;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.ResourceAmounts;

public class FoundColonyEntity extends BaseEntity {

	private static final long serialVersionUID = -8057859595612552262L;

	public String terrainType;
	public int distance;
	public int fromDistance;
	public int travelTime;
	public int foundationTime;
	public int requiredFreePopulation;
	public int freePopulation;
	public RequiredResources requiredResources;
	public TerrainBonusesItem[] terrainBonuses;
	public boolean hasSpecialResourceBonus;
	public SpecialResource specialResource;
	/**
	 * Held as a String here, while FoundCommersialPointEntity keeps its modifierId as an int.
	 */
	public String modifierId;

	/**
	 * Declares no serialVersionUID, so the serialization runtime derives one from the class
	 * structure and any field change alters it.
	 */
	public static class SpecialResource implements Serializable {
		public String name;
		public String description;
		public int id;
		public int nameId;
	}

	public static class RequiredResources implements Serializable,
			ResourceAmounts {
		private static final long serialVersionUID = 3991281455126803954L;

		public int wood;
		public int stone;
		public int iron;
		public int gold;

		@Override
		public final int getWood() {
			return wood;
		}

		/**
		 * Each setter stores the value as given, with no clamping; a negative amount is kept.
		 */
		@Override
		public final void setWood(int v) {
			wood = v;
		}

		@Override
		public final int getStone() {
			return stone;
		}

		@Override
		public final void setStone(int v) {
			stone = v;
		}

		@Override
		public final int getIron() {
			return iron;
		}

		@Override
		public final void setIron(int v) {
			iron = v;
		}

		@Override
		public final int getGold() {
			return gold;
		}

		@Override
		public final void setGold(int v) {
			gold = v;
		}
	}

	public static class TerrainBonusesItem implements Serializable, ListItem {
		private static final long serialVersionUID = 1290911854896917242L;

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
