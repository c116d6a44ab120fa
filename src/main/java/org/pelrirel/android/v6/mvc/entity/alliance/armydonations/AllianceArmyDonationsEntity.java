/*
 * Holds the army donation listing for an alliance as public fields. Each member entry pairs a user
 * name with its own array of donation records. Every nested type implements Serializable, so the
 * whole tree can be serialized along with the entity.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.armydonations;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceArmyDonationsEntity extends BaseEntity {
	private static final long serialVersionUID = 7008556163156183452L;
	public AllianceMembersItem[] allianceMembers;

	public static class AllianceMembersItem implements Serializable {
		private static final long serialVersionUID = -7065698463807340083L;
		public String userName;
		/**
		 * The donations are per member, so the totals for one member come from walking this array.
		 * Donations are not pooled across the alliance.
		 */
		public DonationsItem[] donations;

		public static class DonationsItem implements Serializable {
			private static final long serialVersionUID = -90061541782320779L;
			public int count;
			public int netWorthPoints;
			public String date;
			public String holdingName;
		}
	}
}
