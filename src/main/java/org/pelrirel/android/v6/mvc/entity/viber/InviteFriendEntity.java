/*
 * Bundles one page of InviteEntity records with an isLastPage flag, the four InvitationReward
 * resource amounts held as longs, and an InviteProgressEntity. Only InviteEntity has behaviour:
 * its equals and hashCode make viberId its identity.
 */
package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InviteFriendEntity extends BaseEntity {

	private static final long serialVersionUID = -2769420547207596044L;
	public InvitationReward invitationReward;

	public boolean isLastPage;

	public InviteEntity[] inviteEntities;

	public InviteProgressEntity inviteProgress;

	public static class InvitationReward implements Serializable {

		private static final long serialVersionUID = -7275388601855597021L;
		public long gold;
		public long stone;
		public long wood;
		public long iron;
	}

	public static class InviteEntity implements Serializable {
		private static final long serialVersionUID = -5270936643981902416L;
		public String name;
		public String viberId;
		public String avatarUrl;


		@Override
		public boolean equals(Object obj) {
		    if (obj == null) {
		      return false;
		    }
			// name and avatarUrl are ignored, so two entries with the same viberId are equal and
			// collapse into one HashSet element even if their names differ.
			return viberId.equals(((InviteEntity) obj).viberId);
		}

		/**
		 * Hashes viberId alone, matching equals, so viberId must be non-null.
		 */
		@Override
		public int hashCode() {
			return viberId.hashCode();
		}
	}
}
