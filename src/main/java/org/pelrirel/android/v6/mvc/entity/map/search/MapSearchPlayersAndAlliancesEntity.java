/*
 * Returns two separate arrays, alliances and users, that nothing links by index. A user row names
 * its alliance only by allianceName text, while alliance rows carry an int id.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MapSearchPlayersAndAlliancesEntity extends BaseEntity {

	private static final long serialVersionUID = -4033260581719466113L;
	public AlliancesItem[] alliances;
	public UsersItem[] users;

	public static class UsersItem implements Serializable {

		private static final long serialVersionUID = 9165399222062270444L;
		public int x;
		public int y;
		public int distance;
		public int id;
		public String name;
		public int points;
		public String allianceName;
	}

	public static class AlliancesItem implements Serializable {

		private static final long serialVersionUID = -885658212525469544L;
		public int id;
		public String name;
		/**
		 * This field is spelled memberCount here but membersCount in MapSearchByFilterEntity, so
		 * copying between the two by field name misses it.
		 */
		public int memberCount;
	}
}
