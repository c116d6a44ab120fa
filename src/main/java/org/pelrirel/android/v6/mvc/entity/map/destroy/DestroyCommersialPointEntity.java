/*
 * Carries a commercial point's destroy details as public fields, with a special resource and a
 * list of terrain bonus rows. There is no logic beyond the ListItem accessors, which pass fields
 * straight through.
 */
package org.pelrirel.android.v6.mvc.entity.map.destroy;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class DestroyCommersialPointEntity extends BaseEntity {

	private static final long serialVersionUID = -3807411734639320481L;

	public int destroyId;
	public String terrainType;
	public int distance;
	public SpecialResource specialResource;
	public int points;
	public boolean hasSpecialTerrainBonus;
	public TerrainBonusesItem[] terrainBonuses;

	public static class SpecialResource implements Serializable {
		private static final long serialVersionUID = 3340910089102066480L;

		public String name;

		public String description;

		public int specialResourceNameId;
	}

	/**
	 * Static nested, so a row holds no reference to an outer entity; value becomes the title and
	 * text the subtitle.
	 */
	public static class TerrainBonusesItem implements Serializable, ListItem {
		private static final long serialVersionUID = -5060081449960817052L;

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
