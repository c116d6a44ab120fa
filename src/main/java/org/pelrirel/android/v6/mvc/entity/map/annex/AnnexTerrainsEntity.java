/*
 * Holds the list of terrains. Each terrain implements TerrainInfo, so code can read its name, id,
 * modifier data and bonuses without the concrete class. The bonuses are ListItem entries whose
 * active state comes from isContributing.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnnexTerrainsEntity extends BaseEntity {

	private static final long serialVersionUID = -1051520215367192938L;
	public TerrainsItem[] terrains;

	/**
	 * The Class TerrainsItem.
	 */
	public static class TerrainsItem implements Serializable, TerrainInfo {

		private static final long serialVersionUID = 3348232429472605204L;
		public int id;
		public String name;
		public boolean hasModifiers;
		public int modifierId;
		public BonusesItem[] bonuses;

		/**
		 * The Class BonusesItem.
		 */
		public static class BonusesItem implements Serializable, ListItem {

			private static final long serialVersionUID = 1650762740862599490L;
			public String value;
			public String text;
			public boolean isContributing;

			/**
			 * True only when this bonus contributes; the title is value and the subtitle is text.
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

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final boolean hasModifiers() {
			return hasModifiers;
		}

		@Override
		public final int getModifierId() {
			return modifierId;
		}

		/**
		 * Returns the bonuses array itself; Java array covariance lets BonusesItem[] pass as
		 * ListItem[], so writes through the result change this terrain, and storing any other
		 * ListItem type throws ArrayStoreException.
		 */
		@Override
		public final ListItem[] getBonuses() {
			return bonuses;
		}
	}
}
