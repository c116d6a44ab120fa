/*
 * Holds a colony's destroy details as public fields, with nested serializable types for the
 * special resource and two bonus lists whose rows present themselves through ListItem. Nothing is
 * computed or checked: unset ints read 0, booleans false and references null.
 */
package org.pelrirel.android.v6.mvc.entity.map.destroy;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class DestroyColonyEntity extends BaseEntity {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize into this
	 * class.
	 */
	private static final long serialVersionUID = -962609810782828388L;

	public int destroyId;
	public String terrainType;
	public int distance;
	public int travelTime;
	public int populationToReturn;
	public String returnPopulationTo;
	public SpecialResource specialResource;
	public int points;
	public TerrainBonusesItem[] terrainBonuses;
	public boolean hasSpecialResourceBonus;
	public GovernorBonusesItem[] governorBonuses;

	public static class SpecialResource implements Serializable {
		private static final long serialVersionUID = -3672421342340189526L;

		public String name;

		public String description;

		public int specialResourceNameId;
	}

	/**
	 * Maps value to the title and text to the subtitle, and reports active only when
	 * isContributing is set.
	 */
	public static class TerrainBonusesItem implements Serializable, ListItem {
		private static final long serialVersionUID = 8690796026636993071L;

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

	public static class GovernorBonusesItem implements Serializable, ListItem {
		private static final long serialVersionUID = -4929382024950197647L;

		public String text;

		public String value;

		/**
		 * Always true, so every governor bonus row reads as active whatever its data.
		 */
		@Override
		public final boolean isActive() {
			return true;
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
