/*
 * Holds the diamond treasury log as an array of member entries. Each entry has a user id, name,
 * int amount, date string and an int action code whose meanings aren't defined here.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDiamondTreasuryDiamondLogEntity extends BaseEntity {
	private static final long serialVersionUID = -5372259459442096688L;
	public MembersItem[] members;

	public static class MembersItem implements Serializable {
		private static final long serialVersionUID = 5116855952276015333L;
		public int userId;
		public int amount;
		public String name;
		public String date;
		public int action;
	}
}
