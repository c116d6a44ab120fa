/*
 * Plain data holder for one ranking page: its rows, whether it is the last page, and the
 * invitation-reward flag.
 */
package org.pelrirel.android.v6.mvc.entity.kakao;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One page of the ranking among the player's Kakao friends.
 */
public class KakaoRankingEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	public boolean hasInvitationReward;
	public boolean isLastPage;
	public RankingItem[] rankingList;

	/**
	 * Rows implement Serializable so they can be serialized along with the entity.
	 */
	public static class RankingItem implements Serializable {

		private static final long serialVersionUID = 1L;
		public int rank;
		public String uniqueId;
		public String playerId;
		public String ioLevel;
	}
}
