/*
 * Holds the donate tab: a long donation limit, an under-attack flag, a donation percentage as a
 * string, a user name, and two four-resource sets, one available and one for the alliance. The two
 * nested types have identical fields but are distinct classes, so one can't be assigned to the
 * other.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceTreasuryDonateTabEntity extends BaseEntity {

	public long donationLimit;
	public boolean isUnderAttack;
	public String donationPercentage;
	public String userName;
	public AvailableResources availableResources;
	public AllianceResources allianceResources;

	public static class AvailableResources implements Serializable {
		public long wood;
		public long iron;
		public long stone;
		public long gold;
	}

	public static class AllianceResources implements Serializable {
		public long wood;
		public long iron;
		public long stone;
		public long gold;
	}
}
