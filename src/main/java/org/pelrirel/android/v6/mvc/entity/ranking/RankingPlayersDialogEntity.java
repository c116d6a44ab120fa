/*
 * Details for one player's dialog: flags for inviting and chat reporting, whether the player has a
 * palace, and a Player holder with coordinates, alliance, points, honor and a nested LevelInfo.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingPlayersDialogEntity extends BaseEntity {

	private static final long serialVersionUID = -824953783288772794L;

	public boolean hasPalace;
	public boolean canInvite;
	public Player player;
	public boolean canChatReport;

	public static class Player implements Serializable {

		private static final long serialVersionUID = -1649005970349222309L;

		public int x;
		public int y;
		public String name;
		public String avatarUrl;
		public String allianceName;
		public int allianceId;
		public int militaryPoints;
		public long points;
		public int honor;
		public LevelInfo levelInfo;
	}
}
