/*
 * Holds the player's bookmarks and whether the player belongs to an alliance; each bookmark
 * carries a name, id, coordinates, distance and a shared flag.
 */
package org.pelrirel.android.v6.mvc.entity.map.bookmarks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PersonalBookmarksEntity extends BaseEntity {

	private static final long serialVersionUID = -3072081935068122800L;
	public boolean isInAlliance;
	public BookmarksItem[] bookmarks;
	
	/**
	 * The Class BookmarksItem.
	 */
	public static class BookmarksItem implements Serializable {

		private static final long serialVersionUID = 2659065380494862915L;
		public String name;
		public String id;
		public int distance;
		public int y;
		public int x;
		/**
		 * Whether this bookmark is shared, a flag that SharedBookmarksEntity.BookmarksItem lacks.
		 */
		public boolean isShared;
	}
}
