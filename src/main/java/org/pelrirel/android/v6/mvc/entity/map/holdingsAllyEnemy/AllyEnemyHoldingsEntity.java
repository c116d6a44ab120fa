/*
 * Carries what is shown for another player's holding: owner and alliance, points, distance,
 * special resource and a set of flags for the actions allowed on it. Fields are public with no
 * logic.
 */
package org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllyEnemyHoldingsEntity extends BaseEntity {

	private static final long serialVersionUID = -2315715226255534874L;

	public boolean success;
	public String holdingName;
	public SpecialResource specialResource;
	public String userName;
	public int userId;
	public String allianceName;
	public int allianceId;
	public int points;
	public int distance;
	/**
	 * Null when never assigned; within it, any flag not set reads false.
	 */
	public AvailableActions availableActions;

	public static class SpecialResource implements Serializable {
		
		private static final long serialVersionUID = 70348075612186303L;

		public String name;

		public String description;

		public int specialResourceNameId;
	}

	public static class AvailableActions implements Serializable {
		
		private static final long serialVersionUID = 8091771417983907642L;

		public boolean canInvite;
		public boolean canAttack;
		public boolean canSpy;
		public boolean canChangeAllianceRelation;
		public boolean canAddBookmark;
	}
}
