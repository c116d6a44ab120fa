/*
 * Holds terrain bonuses and terrain types for an annex view, plus two flags. Bonus items implement
 * ListItem, so a list adapter can show them through isActive, getTitle and getSubtitle without
 * knowing the concrete type.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexAnnexEntity extends BaseEntity {

	private static final long serialVersionUID = -4989320236902831874L;
	public TerrainBonusesItem[] terrainBonuses;
	public TerrainTypesItem[] terrainTypes;
	public boolean hasNPC;
	public boolean hasModifiers;

	/**
	 * The Class TerrainBonusesItem.
	 */
	public static class TerrainBonusesItem implements Serializable, ListItem {
		private static final long serialVersionUID = -7380264972931908281L;
		public String value;
		public String text;
		public boolean isContributing;

		/**
		 * The item counts as active only when isContributing is true.
		 */
		@Override
		public final boolean isActive() {
			return isContributing;
		}

		/**
		 * value becomes the title and text the subtitle, so a list row shows the bonus value above
		 * its text.
		 */
		@Override
		public final String getTitle() {
			return value;
		}

		@Override
		public final String getSubtitle() {
			return text;
		}
	}

	/**
	 * The Class TerrainTypesItem.
	 */
	public static class TerrainTypesItem implements Serializable {
		private static final long serialVersionUID = -4818961094407082138L;
		public String id;
		public String terrainName;
	}
}
