/*
 * Holds the diamond quotas tab: an overall quota and one entry per member with id, name and that
 * member's own quota, with every quota stored as long.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDiamondTreasuryQuotasTabEntity extends BaseEntity {

	public long diamondsQuota;
	public MembersItem[] members;

	public static class MembersItem implements Serializable {
		public int id;
		public String name;
		public long quota;
	}
}
