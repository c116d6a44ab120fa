/*
 * Holds per-member diamond treasury totals. Each item pairs a user id and name with int amounts
 * donated and drawn, and the members array stays null until it is assigned.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDiamondTreasuryTotalEntity extends BaseEntity {
	private static final long serialVersionUID = -2858313434183416898L;
	public MembersItem[] members;

	public static class MembersItem implements Serializable {
		private static final long serialVersionUID = 321784812823267413L;
		public int userId;
		public int amountDonated;
		public int amountDrawn;
		public String name;
	}
}
