/*
 * Holds the data for annexing a province: current resources, population figures, the terrain type,
 * terrain bonuses, the required resources and a special resource. Required resources are reached
 * through the ResourceAmounts interface, and the bonus items through ListItem, so screens can read
 * both without the concrete nested classes.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexProvinceEntity extends BaseEntity {

	/**
	 * Current stock as four long amounts, apart from requiredResources.
	 */
	public Resources resources;
	public int freePopulation;
	public int maxPopulationToSend;
	public int requiredFreePopulation;
	public String terrainType;
	public boolean hasSpecialResourceBonus;
	public TerrainBonusesItem[] terrainBonuses;
	/**
	 * Typed as the ResourceAmounts interface, so any implementation fits here, including the
	 * nested RequiredResources; code that reads it must go through the getters and setters.
	 */
	public ResourceAmounts requiredResources;
	public SpecialResource specialResource;
	/**
	 * The Class Resources.
	 */
	public static class Resources implements Serializable {

		public long wood;
		public long stone;
		public long iron;
		public long gold;
	}

	/**
	 * The Class RequiredResources.
	 */
	public static class RequiredResources implements Serializable, ResourceAmounts {

		/**
		 * Amounts are int, unlike the long fields of Resources, so each value is limited to
		 * Integer.MAX_VALUE through both the getters and the setters.
		 */
		private int wood;
		private int stone;
		private int iron;
		private int gold;

		/**
		 * Each getter and setter is final and only reads or writes its own field, with no checks,
		 * so negative values are stored as given.
		 */
		@Override
		public final int getWood() {
			return wood;
		}

		@Override
		public final void setWood(int value) {
			wood = value;
		}

		@Override
		public final int getStone() {
			return stone;
		}

		@Override
		public final void setStone(int value) {
			stone = value;
		}

		@Override
		public final int getIron() {
			return iron;
		}

		@Override
		public final void setIron(int value) {
			iron = value;
		}

		@Override
		public final int getGold() {
			return gold;
		}

		@Override
		public final void setGold(int value) {
			gold = value;
		}
	}

	/**
	 * The Class SpecialResource.
	 */
	public static class SpecialResource implements Serializable {

		public String id;
		public String name;
		public int nameId;
		public String description;
	}

	/**
	 * The Class TerrainBonusesItem.
	 */
	public static class TerrainBonusesItem implements Serializable, ListItem {

		public String value;
		public String text;
		public boolean isContributing;

		/**
		 * Active follows isContributing; the title is value and the subtitle is text, as in the
		 * other terrain bonus items.
		 */
		@Override
		public final boolean isActive() {
			return isContributing;
		}

		@Override
		public final String getTitle() {
			return value;
		}

		@Override
		public final String getSubtitle() {
			return text;
		}
	}
}
