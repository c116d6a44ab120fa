/*
 * Describes the alliance tab: the tab number, a scouting flag, the own allianceName, a two-level
 * filter list and alliancesInWar. Its FiltersItem and OptionsItem are distinct from the same-named
 * classes in the other tab entities, so one cannot be assigned to the other.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MapSearchTabMyAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = 3302727513757803058L;

	public int tab;
	public boolean hasScouting;
	public FiltersItem[] filters;
	public AlliancesInWarItem[] alliancesInWar;
	public String allianceName;

	public static class FiltersItem implements Serializable {

		private static final long serialVersionUID = 535880136301883692L;
		public int id;
		public String name;
		public OptionsItem[] options;

		public static class OptionsItem implements Serializable {

			private static final long serialVersionUID = 5769809467265984936L;
			public int id;
			public String name;
		}
	}

	/**
	 * Each entry pairs an id and name with a nested list of alliances that hold only a name.
	 * Matching those alliances to other rows can therefore go only by name text.
	 */
	public static class AlliancesInWarItem implements Serializable {

		private static final long serialVersionUID = 9021295683092270460L;
		public int id;
		public String name;
		public AlliancesItem[] alliances;

		public static class AlliancesItem implements Serializable {

			private static final long serialVersionUID = -8639942031841298578L;
			public String name;
		}
	}
}
