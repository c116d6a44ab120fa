/*
 * Pairs a terrain id with the special bonuses available for it; each bonus implements
 * ModifierBonus, exposing isContributing, value, text and its numeric id through that interface.
 */
package org.pelrirel.android.v6.mvc.entity.map.found;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.ModifierBonus;

public class FoundModifiersEntity extends BaseEntity {

	private static final long serialVersionUID = -3727392215099981046L;

	/**
	 * A String, whereas FoundTerrainsEntity.TerrainsItem carries its id as an int, so matching the
	 * two needs a conversion.
	 */
	public String terrainId;
	public SpecialTerrainBonusesItem[] specialTerrainBonuses;

	public static class SpecialTerrainBonusesItem implements Serializable,
			ModifierBonus {
		private static final long serialVersionUID = 7686196833249591626L;

		public boolean isContributing;
		public String text;
		public String value;
		public int id;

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

		@Override
		public final int getId() {
			return id;
		}
	}
}
