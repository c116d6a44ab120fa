/*
 * Holds one page of player rankings, exposed through RankingModel in the same way as the alliance
 * ranking so the same views can handle both. Each getter returns a field directly. Each
 * PlayersItem uses its alliance id as its group. Its battles-of-the-day records adapt to
 * ProfileInfo exactly as in the league ranking.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileInfo;

public class RankingPlayersEntity extends BaseEntity implements RankingModel {

	private static final long serialVersionUID = 1590327153717900595L;

	public PlayersItem[] players;
	public int userRank;
	public int currentPage;
	public boolean isLastPage;
	public boolean isMyRankAvailable;

	@Override
	public final boolean isMyRankAvailable() {
		return isMyRankAvailable;
	}

	@Override
	public final int getMyRank() {
		// The interface's my-rank value is read from userRank.
		return userRank;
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
		// Returns the PlayersItem[] itself, not a copy, typed as the covariant RankingItem[]; this
		// is the same pattern as the alliance ranking.
		return players;
	}

	public static class PlayersItem implements Serializable, RankingItem {

		private static final long serialVersionUID = 70970243018481742L;

		public int rank;
		public long points;
		public int allianceId;
		public String allianceName;
		public int id;
		public String name;
		public String playerDescription;
		public int honor;
		public int level;
		public int militaryPoints;
		/**
		 * The count is its own field and is not derived from the battlesOfTheDay array length.
		 */
		public int battlesOfTheDayCount;
		public int status;
		public BattlesOfTheDayItem[] battlesOfTheDay;
		public MedalsItem[] medals;
		public int showMedalType;

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final int getRank() {
			return rank;
		}

		/**
		 * Groups players by allianceId, so all members of one alliance share a group id.
		 */
		@Override
		public final int getGroupId() {
			return allianceId;
		}

		public static class MedalsItem implements Serializable {

			private static final long serialVersionUID = -8986910453743223901L;

			public int medalType;
			public String description;
		}

		/**
		 * Maps enemy to the name, the date text to the image-url slot and points to the id, so two
		 * battles with equal points report the same id.
		 */
		public static class BattlesOfTheDayItem implements Serializable, ProfileInfo {
			
			private static final long serialVersionUID = 7578940084915916460L;
			
			public int points;
			public String date;
			public String enemy;

			@Override
			public final String getName() {
				return enemy;
			}

			@Override
			public final String getImageUrl() {
				return date;
			}

			@Override
			public final int getId() {
				return points;
			}
		}
	}

}
