/*
 * Lists the terrains offered for founding; each TerrainsItem presents its id, name, modifier flag,
 * modifier id and bonus rows through TerrainInfo, and each bonus row presents itself through
 * ListItem. The accessors return fields directly, so getters and public fields always agree.
 */
package org.pelrirel.android.v6.mvc.entity.map.found;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.TerrainInfo;

public class FoundTerrainsEntity extends BaseEntity {

	private static final long serialVersionUID = -8830343043917738793L;

	public TerrainsItem[] terrains;

	public static class TerrainsItem implements Serializable, TerrainInfo {
		private static final long serialVersionUID = -3667913181622865020L;

		public int id;
		public String name;
		public boolean hasModifiers;
		public int modifierId;
		public BonusesItem[] bonuses;

		public static class BonusesItem implements Serializable, ListItem {
			private static final long serialVersionUID = -8089745949499553889L;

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
		 * Returns the same array, not a copy; as Java arrays are covariant, storing any other
		 * ListItem type into it throws ArrayStoreException, and a null field is returned as null.
		 */
		@Override
		public final ListItem[] getBonuses() {
			return bonuses;
		}
	}
}
