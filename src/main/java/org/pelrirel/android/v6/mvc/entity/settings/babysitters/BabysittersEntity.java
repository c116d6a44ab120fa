/*
 * Holds two arrays of accounts. Babysitter entries carry an id, a name and a full rights flag.
 * Babysat account entries carry only an id and a name. Each nested type is Serializable with its
 * own serialVersionUID.
 */
package org.pelrirel.android.v6.mvc.entity.settings.babysitters;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BabysittersEntity extends BaseEntity {
	private static final long serialVersionUID = -8434085026007745585L;
	public BabysittersItem[] babysitters;
	public BabysatAccountsItem[] babysatAccounts;

	public static class BabysittersItem implements Serializable {
		private static final long serialVersionUID = -968517570384821183L;
		public int id;
		public String name;
		public boolean hasFullRights;
	}

	public static class BabysatAccountsItem implements Serializable {
		private static final long serialVersionUID = 255461359088402188L;
		public int id;
		public String name;
	}
}
