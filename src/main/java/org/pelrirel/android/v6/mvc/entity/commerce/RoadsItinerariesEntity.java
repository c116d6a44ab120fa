/*
 * Holds the empire-wide trade income plus two lists, itineraries and imperial roads. Items in both
 * lists share the same shape: name, potential, gold and level. They are still separate classes, so
 * an array of one cannot hold the other.
 */
package org.pelrirel.android.v6.mvc.entity.commerce;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RoadsItinerariesEntity extends BaseEntity {

	private static final long serialVersionUID = 8303105250759259456L;
	
	public int wholeEmpireIncome;
	public boolean isCurrentItineraryMaxLevel;
	public ItineraryItemListItem[] itineraryItemList;
	public ImperialRoadItemListItem[] imperialRoadItemList;
	
	public static class ItineraryItemListItem implements Serializable {
		private static final long serialVersionUID = 1074928041105172622L;
		
		public String name;
		public int potential;
		public int gold;
		public int level;
	}
	
	public static class ImperialRoadItemListItem implements Serializable {
		private static final long serialVersionUID = -9208991010756550816L;
		
		public String name;
		public int potential;
		public int gold;
		public int level;
	}

}
