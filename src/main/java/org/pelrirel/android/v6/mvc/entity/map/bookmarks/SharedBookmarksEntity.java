/*
 * Holds shared bookmarks; each one carries a name, id, coordinates, distance and the name of
 * whoever shared it.
 */
package org.pelrirel.android.v6.mvc.entity.map.bookmarks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SharedBookmarksEntity extends BaseEntity {

	private static final long serialVersionUID = 4635460412914857026L;
	public BookmarksItem[] bookmarks;
	
	/**
	 * The Class BookmarksItem.
	 */
	public static class BookmarksItem implements Serializable {

		private static final long serialVersionUID = -5720104245855072395L;
		public String name;
		public String id;
		/**
		 * This item type is separate from PersonalBookmarksEntity.BookmarksItem, so entries cannot
		 * move between the two arrays without copying.
		 */
		public String personWhoShared;
		public int distance;
		public int y;
		public int x;
	}
}
