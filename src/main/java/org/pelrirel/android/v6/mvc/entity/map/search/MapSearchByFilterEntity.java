/*
 * Wraps an array of filter search rows. A single row type holds both player fields and alliance
 * fields such as allianceName and membersCount, and isAllianceSearchItem is the flag set on each
 * row.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MapSearchByFilterEntity extends BaseEntity {

	private static final long serialVersionUID = -7906923299106274075L;

	public SearchResultsItem[] searchResults;

	public static class SearchResultsItem implements Serializable {

		private static final long serialVersionUID = 7751294740927313793L;
		public int points;
		public int membersCount;
		public String name;
		public int distance;
		public int x;
		public int y;
		public String type;
		public String bonus;
		/**
		 * The level, bonus and specialResImageId fields are Strings, so any numeric use of them
		 * needs parsing first.
		 */
		public String level;
		public String specialResImageId;
		public String allianceName;
		public boolean isAllianceSearchItem;
		public String avatarUrl;
	}
}
