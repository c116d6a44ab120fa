/*
 * Holds a list of castles with their influence values and alliance data, along with a
 * remaining-time counter and an activation flag.
 */
package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InfluenceCastlesEntity extends BaseEntity {

	private static final long serialVersionUID = 639956026374355117L;
	public int lordOfTheRealmTimeLeft;
	public boolean isLordsOfTheRealmActivated;
	/**
	 * Each item carries its own x and y, an alliance id and name, a colour string and a spy flag.
	 */
	public CastlesItem[] castles;
	
	/**
	 * The Class CastlesItem.
	 */
	public static class CastlesItem implements Serializable {

		/** The Constant serialVersionUID. */
		private static final long serialVersionUID = 460979691136951276L;

		/**
		 * Both influence fields are double, so they can hold fractional values, unlike the int
		 * coordinates.
		 */
		public double totalAllianceInfluence;

		public String color;

		public boolean canSpy;

		public int y;

		public int x;

		public double influence;

		public int allianceId;

		public String id;

		public String allianceName;
	}
}
