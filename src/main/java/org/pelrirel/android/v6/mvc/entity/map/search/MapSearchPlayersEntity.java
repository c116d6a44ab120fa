/*
 * Wraps player search rows, each holding an id, name, points, distance, an x/y pair and
 * allianceName. Its nested class has the same name as the one in MapSearchByFilterEntity, so an
 * import must name the right outer class.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MapSearchPlayersEntity extends BaseEntity {

	private static final long serialVersionUID = 1179630219716244376L;

	public SearchResultsItem[] searchResults;

	public static class SearchResultsItem implements Serializable {

		private static final long serialVersionUID = 856274237925176143L;
		public int id;
		public String name;
		public int points;
		public int distance;
		public int x;
		public int y;
		public String allianceName;
	}
}
