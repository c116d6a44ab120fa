/*
 * Holds one league ranking response: the league shown with its paging state and descriptive text,
 * the league positions of the current and target users, and a page of players. The nested types
 * are plain serializable holders. Only BattleOfTheDayItem has behaviour: it adapts a battle record
 * to the ProfileInfo interface.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileInfo;

public class RankingLeagueEntity extends BaseEntity {

	private static final long serialVersionUID = 3312743964751192650L;

	public League currentLeague;
	/**
	 * Each User pairs a user id with a league id and a page number within that league.
	 */
	public User currentUser;
	public User targetUser;
	public Player[] ranking;

	public static class League implements Serializable {

		private static final long serialVersionUID = 1022479778572239811L;

		public int leagueId;
		public int page;
		public boolean isLastPage;
		public Info info;
	}

	public static class User implements Serializable {

		private static final long serialVersionUID = -8872612714715788234L;

		public long userId;
		public int leagueId;
		public int page;
	}

	public static class Info implements Serializable {

		private static final long serialVersionUID = -2134832274371539235L;

		public String information;
		public String name;
		public String requirement;
		public String top;
	}

	public static class Player implements Serializable {

		private static final long serialVersionUID = -3245254408226445983L;

		public int rank;
		public long points;
		public long allianceId;
		public String allianceName;
		public long id;
		public String name;
		/**
		 * The coutry spelling is part of the field names, and default Java serialization matches
		 * fields by name, so renaming any of the four breaks reading previously serialized data.
		 */
		public String coutryCode;
		public String coutryName;
		public String viewCoutryCode;
		public String viewCoutryName;
		public long techPoints;
		public int militaryRank;
		public long militaryPoints;
		public long buildPoints;
		public long prosperity;
		public String greatPersonName;
		public int greatPersonAge;
		public String playerDescription;
		public int honor;
		public long battleRating;
		public int battlesOfTheDayCount;
		public BattleOfTheDayItem[] battleOfTheDayItems;
		public long imperialRange;
		public String ioLevel;
		public int status;
	}

	public static class BattleOfTheDayItem implements Serializable, ProfileInfo {
		private static final long serialVersionUID = -3940401462819012989L;

		public int points;
		public String date;
		public String enemy;

		@Override
		public final String getName() {
			return enemy;
		}

		@Override
		public final String getImageUrl() {
			// The image-url slot carries the date text, not an address, so ProfileInfo consumers
			// receive the date through it.
			return date;
		}

		@Override
		public final int getId() {
			// The id slot carries the points value, so two battles with equal points report the
			// same id.
			return points;
		}

	}
}
