/*
 * Holds one page of RankingItem rows, an isLastPage flag, and the InviteProgressEntity type also
 * used by InviteFriendEntity. RankingItem uses playerId as its identity for both equals and
 * hashCode.
 */
package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingEntity extends BaseEntity {

	private static final long serialVersionUID = 7161387270678206902L;

	public boolean isLastPage;

	public RankingItem[] rankingItems;

	public InviteProgressEntity inviteProgress;

	public static class RankingItem implements Serializable {

		private static final long serialVersionUID = 1632073262922787366L;

		public int rank;
		public String name;
		public String avatarUrl;
		public int ioLevel;
		public int playerId;

		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			// rank, name and level are ignored, so a player shown at rank 3 on one page and rank 4
			// on the next compares equal.
			return this.playerId == ((RankingItem) obj).playerId;
		}

		/**
		 * Hashes playerId only, matching equals.
		 */
		@Override
		public int hashCode() {
			return playerId;
		}
	}
}
