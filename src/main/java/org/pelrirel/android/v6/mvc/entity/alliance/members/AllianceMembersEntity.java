/*
 * Describes an alliance's membership view: viewer flags, member limits, the alliance id and name,
 * and two arrays of member records. Active and inactive members use the same MembersItem type, so
 * one row renderer can serve both lists.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceMembersEntity extends BaseEntity {
	private static final long serialVersionUID = 5863693895339300071L;

	public boolean isMyAlliance;
	public boolean canJoinAlliance;
	public boolean canApplyToAlliance;
	/**
	 * maxMembers and membersCount are stored independently. Nothing here checks that the count
	 * stays within the maximum.
	 */
	public int maxMembers;
	public int membersCount;
	public int allianceId;
	public String allianceName;
	public MembersItem[] members;
	public MembersItem[] inactiveMembers;

	public static class MembersItem implements Serializable {
		private static final long serialVersionUID = 8596309718335022429L;
		/**
		 * id and positionId are strings, while governmentId and positionIcon are ints.
		 */
		public String id;
		public int distance;
		public String name;
		public int ioLevel;
		public boolean isOnline;
		public int points;
		public int militaryPoints;
		public int honor;
		public int status;
		public int daysInThisPosition;
		public String position;
		public int positionIcon;
		public String positionId;
        public String countryFlag;
		public int rankLevel;
		/**
		 * The actions array is boxed Integer[], so unlike an int array its elements can be null.
		 */
		public Integer[] actions;
		public int governmentId;
		public boolean canJoinAllianceAgain;
		public boolean isInactivePlayer;
	}
}
