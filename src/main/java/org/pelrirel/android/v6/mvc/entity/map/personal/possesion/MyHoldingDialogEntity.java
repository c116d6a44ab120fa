/*
 * Holds the details for one holding as plain public fields, plus two nested Serializable types for
 * its special resource and its terrain bonus rows. Nothing here keeps hasSpecialResource and
 * specialResource in step, and an unassigned specialResource or terrainBonuses stays null.
 */
package org.pelrirel.android.v6.mvc.entity.map.personal.possesion;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ListItem;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MyHoldingDialogEntity extends BaseEntity {

	private static final long serialVersionUID = 8193580419262756211L;
	public String holdingType;
	public int x;
	public int y;
	public int distance;
	public int holdingNumber;
	public boolean hasSpecialResource;
	public SpecialResource specialResource;
	public TerrainBonuses[] terrainBonuses;
	
	public static class SpecialResource implements Serializable {

		private static final long serialVersionUID = -4814822570722126610L;
		
		public String name;
		public String description;
		public int specialResourceNameId;
	}
	
	/**
	 * Each bonus row implements ListItem through final accessors: the title is value, the subtitle
	 * is text, and active is isContributing. A row with a null value therefore yields a null
	 * title.
	 */
	public static class TerrainBonuses implements Serializable, ListItem {

		private static final long serialVersionUID = -5369646640440644633L;
		
		public String value;
		public String text;
		public boolean isContributing;
		
		@Override
		public final String getTitle() {
			return value;
		}

		@Override
		public final String getSubtitle() {
			return text;
		}

		@Override
		public final boolean isActive() {
			return isContributing;
		}
	}
}
