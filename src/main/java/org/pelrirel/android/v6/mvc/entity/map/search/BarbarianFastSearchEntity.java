/*
 * Carries one page of fast search rows together with an isLastPage flag. Each SearchResult keeps
 * its own x/y pair, army, level, name and type ids.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BarbarianFastSearchEntity extends BaseEntity {

	private static final long serialVersionUID = -1101612391321490032L;
	
	public boolean isLastPage;
	public SearchResult[] searchResults;

	public static class SearchResult implements Serializable {

		private static final long serialVersionUID = -518116010741863900L;
		public int x;
		public int y;
		public int army;
		public int distance;
		public int level;
		public String name;
		public int subId;
		public int typeId;
		/**
		 * Unlike the int subId and typeId, id is a String, so it must be compared with equals, not
		 * ==.
		 */
		public String id;
		
	}
}
