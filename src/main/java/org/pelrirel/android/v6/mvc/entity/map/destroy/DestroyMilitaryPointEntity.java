/*
 * Data holder for a military point's destroy details: id, terrain, distance, points and terrain
 * bonus rows that implement ListItem.
 */
package org.pelrirel.android.v6.mvc.entity.map.destroy;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class DestroyMilitaryPointEntity extends BaseEntity {
	
	private static final long serialVersionUID = 6606628747766831924L;
	
	public int destroyId;
	public String terrainType;
	public int distance;
	public int points;
	/**
	 * Null when never assigned, so callers iterating it must check; each element reports active
	 * only if its isContributing is true.
	 */
	public TerrainBonusesItem[] terrainBonuses;
	
	public static class TerrainBonusesItem implements Serializable, ListItem {
		private static final long serialVersionUID = -1030574675804195788L;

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
