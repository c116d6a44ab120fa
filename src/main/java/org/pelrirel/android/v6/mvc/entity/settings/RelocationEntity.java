/*
 * Holds relocation state: an array of colony entries, three permission flags, an x and y position
 * and a distance value.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RelocationEntity extends BaseEntity {

	private static final long serialVersionUID = 8934327770662242695L;
	public ColonyItem[] colony;
	public boolean canChangeLocation;
	public boolean canGenerateLocation;
	public boolean canChangeLocationConditions;
	public int x;
	public int y;
	public int distance;

	/**
	 * Each colony entry pairs a colony id with an int happiness value. Its efficiency is kept as a
	 * string, not a number.
	 */
	public static class ColonyItem implements Serializable {
		private static final long serialVersionUID = -5924461281318912603L;
		public int colonyId;
		public int happiness;
		public String efficiency;
	}
}
