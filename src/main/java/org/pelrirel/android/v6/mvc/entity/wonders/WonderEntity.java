/*
 * Serializable data for one wonder: a title, an activation flag, the wonder details and an array
 * of owner rows. Wonder nests map coordinates, held as x and y strings, and a resource with a type
 * and an int amount. Each owner row gives a level, a user name, and own and active flags.
 */
package org.pelrirel.android.v6.mvc.entity.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WonderEntity extends BaseEntity {
	
	private static final long serialVersionUID = 401130420421093596L;
	public String wonderTitle;
	public boolean canActivateWonder;
	public Wonder wonder;
	public WonderOwnersItem[] wonderOwners;
	
	public static class Wonder implements Serializable {
		private static final long serialVersionUID = 4081766341345147082L;
		public int id;
		public String name;
		public String description;
		public int stateImage;
		public String ownerName;
		public int ownLevel;
		public int currentMaxLevel;
		public MapCoordinates mapCoordinates;
		public Resource resource;
		public boolean isSufficientResource;

		/**
		 * Coordinates are strings here, while WondersListEntity stores them as an int array.
		 */
		public static class MapCoordinates implements Serializable {
			private static final long serialVersionUID = 1L;
			public String x;
			public String y;
		}

		public static class Resource implements Serializable {
			private static final long serialVersionUID = -8124329104886187882L;
			public int type;
			public int amount;
		}
	}
	
	public static class WonderOwnersItem implements Serializable {
		private static final long serialVersionUID = -1923080036566907964L;
		public int level;
		public String userName;
		public boolean isOwn;
		public boolean isActive;
	}
}
