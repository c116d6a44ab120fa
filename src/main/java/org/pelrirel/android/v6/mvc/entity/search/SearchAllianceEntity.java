/*
 * Holds an alliance search result as an array of entries. Each entry carries an id, a name, a
 * member count and points, and each serializes with its parent.
 */
package org.pelrirel.android.v6.mvc.entity.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SearchAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = 6513242156322415758L;
	public AlliancesItem[] alliances;

	public static class AlliancesItem implements Serializable {
		private static final long serialVersionUID = 5652131313693506391L;
		public int id;
		public String name;
		public int memberCount;
		public int points;
	}
}
