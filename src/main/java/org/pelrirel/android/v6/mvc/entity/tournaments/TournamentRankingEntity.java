/*
 * Data holder for a tournament leaderboard: the ranked rows, an update message, the viewer's id
 * and an inactive message.
 */
package org.pelrirel.android.v6.mvc.entity.tournaments;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TournamentRankingEntity extends BaseEntity implements TournamentHolder {

	/**
	 * One leaderboard row; rank is an int, while points and reward are long to hold large totals.
	 */
	public static class RankingItem implements Serializable {

		private static final long serialVersionUID = -8742554499805725851L;
		public int id;
		public String name;
		public int rank;
		public long points;
		public long reward;
	}

	/**
	 * Final, and returns the public field directly, so it reads the same tournament that was
	 * assigned to the field.
	 */
	@Override
	public final TournamentsEntity.Tournament getTournament() {
		return tournament;
	}

	public TournamentsEntity.Tournament tournament;
	public RankingItem[] ranking;
	public String updateMessage;
	public int myId;
	public String inactiveMessage;
}
