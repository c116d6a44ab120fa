/*
 * Pairs a cityInfo x/y pair with an array of ResourceDepot rows held in the field named camps.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ResourceDepotsSearchEntity extends BaseEntity {

	private static final long serialVersionUID = -8365004110584246517L;

	public CityInfo cityInfo;
	public ResourceDepot[] camps;

	public static class CityInfo implements Serializable {
		public int x;
		public int y;
	}

	public static class ResourceDepot implements Serializable {
		public int id;
		public String name;
		public int type;
		public int level;
		public int distance;
		/**
		 * The realAmount and maxArmyAmount fields are long, so storing them in an int truncates
		 * values above 2,147,483,647. The busynessType field is a byte and holds only -128 to 127.
		 */
		public long realAmount;
		public long maxArmyAmount;
		public boolean canRecall;
		public boolean isUnderAttack;
		public byte busynessType;
	}
}
