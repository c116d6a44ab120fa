/*
 * Holds one page of alliance rankings and exposes it through RankingModel, so ranking views can
 * treat alliances and players alike. Each getter returns the matching public field unchanged.
 * getItems hands back the alliances array itself, which Java allows because an AlliancesItem[] is
 * assignable to RankingItem[].
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingAlliancesEntity extends BaseEntity implements RankingModel {

	private static final long serialVersionUID = 6126849952211165825L;

	public AlliancesItem[] alliances;
	public int myAllianceRank;
	public int currentPage;
	public boolean isMyAllianceRankAvailable;
	public boolean isLastPage;

	@Override
	public final boolean isMyRankAvailable() {
		return isMyAllianceRankAvailable;
	}

	@Override
	public final int getMyRank() {
		return myAllianceRank;
	}

	@Override
	public final int getCurrentPage() {
		return currentPage;
	}

	@Override
	public final boolean isLastPage() {
		return isLastPage;
	}

	@Override
	public final RankingItem[] getItems() {
		// The array is returned as is, not copied; through the covariant RankingItem[] view,
		// storing an element that is not an AlliancesItem throws ArrayStoreException.
		return alliances;
	}

	public static class AlliancesItem implements Serializable, RankingItem {

		private static final long serialVersionUID = -4533545926428918351L;

		public int id;
		public int rank;
		public String name;
		public int memberCount;
		public long points;
		public int militaryPoints;
		public int value;

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final int getRank() {
			return rank;
		}

		/**
		 * Alliances have no group, so every item reports group 0; player items return their
		 * alliance id here instead.
		 */
		@Override
		public final int getGroupId() {
			return 0;
		}
	}

}
