/*
 * Holds a player search result as an array of user entries. Each entry has an id, a name and
 * points, and names its alliance by a string.
 */
package org.pelrirel.android.v6.mvc.entity.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SearchPlayerEntity extends BaseEntity {

	private static final long serialVersionUID = 6362698447502136106L;
	public UsersItem[] users;

	public static class UsersItem implements Serializable {
		private static final long serialVersionUID = 5001837924748888397L;
		public int id;
		public String name;
		public String allianceName;
		public int points;
	}
}
