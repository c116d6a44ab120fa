/*
 * Holds the all-donations tab: a user id, the alliance's four resource totals and one entry per
 * member with id, name, resources and a donation percentage kept as a string. None of the nested
 * classes declares serialVersionUID, so Java derives one from each class's shape, and changing a
 * field can make copies serialized earlier unreadable.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceTreasuryAllDonationsTabEntity extends BaseEntity {
	public int userId;
	public AllianceResources allianceResources;
	public AllianceMembersItem[] allianceMembers;

	public static class AllianceResources implements Serializable {
		public long wood;
		public long iron;
		public long stone;
		public long gold;
	}

	public static class AllianceMembersItem implements Serializable {
		public int id;
		public String name;
		public Resources resources;
		public String donationPercentage;

		public static class Resources implements Serializable {
			public long wood;
			public long iron;
			public long stone;
			public long gold;
		}
	}
}
