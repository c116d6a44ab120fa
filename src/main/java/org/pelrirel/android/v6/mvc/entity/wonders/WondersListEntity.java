/*
 * Serializable list of wonders plus a selectedWonder int. Each item gives an id, text, map
 * coordinates as an int array, owner and level data, and a resource. It also carries flags for
 * ownership, alliance, resource sufficiency and activation.
 */
package org.pelrirel.android.v6.mvc.entity.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WondersListEntity extends BaseEntity {

	private static final long serialVersionUID = -2520117792596262529L;
	public int selectedWonder;
	public WondersItem[] wonders;

	public static class WondersItem implements Serializable {

		private static final long serialVersionUID = 8038223675602724667L;
		public int id;
		public String name;
		public String description;
		public int[] mapCoordinates;
		public String ownerName;
		public int ownLevel;
		public int currentMaxLevel;
		public Resource resource;
		public boolean isOwn;
		public boolean isAlly;
		public boolean isSufficientResource;
		public boolean canActivateWonder;
	}

	/**
	 * Top-level Resource for list items, with a long amount; it is separate from WonderEntity's
	 * Resource, whose amount is an int.
	 */
	public static class Resource implements Serializable {

		private static final long serialVersionUID = -3972137187732954591L;
		public int type;
		public long amount;
	}

}
