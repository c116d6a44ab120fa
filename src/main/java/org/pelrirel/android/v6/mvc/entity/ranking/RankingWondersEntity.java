/*
 * Holds a wonder ranking: the selected wonder's id, name and bonus text, plus the players ranked
 * on it.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingWondersEntity extends BaseEntity {

	private static final long serialVersionUID = -8360497722319536695L;

	public int selectedWonderId;
	public String wonderName;
	public String wonderBonus;
	public PlayersRankingItem[] playersRanking;

	public static class PlayersRankingItem implements Serializable {

		private static final long serialVersionUID = -709499640546775843L;

		public int rank;
		public int playerId;
		public int allianceId;
		public String allianceName;
		public String playerName;
		public int playerLevel;
		public int wonderLevel;
		/**
		 * Each entry carries its own bonus text and wonder level, separate from the top-level
		 * wonderBonus.
		 */
		public String wonderBonus;
	}

}
