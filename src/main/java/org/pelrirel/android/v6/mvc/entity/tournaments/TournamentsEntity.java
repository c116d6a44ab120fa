/*
 * Data holder splitting tournaments into active and finished arrays. The nested Tournament type is
 * also the one that the progress and ranking entities expose through TournamentHolder.
 */
package org.pelrirel.android.v6.mvc.entity.tournaments;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TournamentsEntity extends BaseEntity {

	/**
	 * Rarity comes as both a string and an integer level; the token string travels with the
	 * tournament.
	 */
	public static class Tournament implements Serializable {

		private static final long serialVersionUID = -7533552658753784996L;
		public int points;
		public int type;
		public int id;
		public String rarity;
		public String name;
		public int rarityLevel;
		public String claimInfo;
		/**
		 * The split into active and finished arrays and this flag are stored independently;
		 * nothing here keeps them in step.
		 */
		public boolean isFinished;
		public boolean isNew;
		public String shortDesc;
		public String longDesc;
		public int scope;
		public long timeLeft;
		public String bracketName;

		public String token;
	}

	public Tournament[] active;
	public Tournament[] finished;
}
