/*
 * Plain data holder for a world boss, with public fields for its name, type, map position and
 * size, points, time left, rankings, rewards and per-player info. Each sub-part has its own nested
 * Serializable class. Every nested type holds only public fields. All but BossRewardItem keep the
 * default constructor, so every field starts at its Java default until assigned.
 */
package org.pelrirel.android.v6.mvc.entity.worldboss;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WorldBossEntity extends BaseEntity {

	/**
	 * The fixed serialVersionUID lets Java serialization read back instances written with the same
	 * value; a field change that breaks compatibility needs a new value.
	 */
	private static final long serialVersionUID = -2795998526975732211L;

	public String bossName;
	public int timeStatus;
	public int type;
	public String typeName;
	public int mapX;
	public int mapY;
	public int bossWidth;
	public int bossHeight;
	public String[] description;
	public long points;
	public String allianceTimeReduce;
	public long timeLeft;
	public String rewardsState;
	/**
	 * These ranking counts are Strings, not numbers; nothing in this class parses them.
	 */
	public String allianceRankingCount;
	public String userRankingCount;
	public long initialPoints;
	public UserRanking userRanking;
	public AllianceRanking allianceRanking;
	public Reward reward;
	public String finishReason;

	/**
	 * These three stay null until assigned; no code in this class creates the nested objects.
	 */
	public CustomInfo customInfo;
	public UserRankInfo userRankInfo;
	public AllianceRankingInfo allianceRankingInfo;

	public static class AllianceRankingInfo implements Serializable {

		private static final long serialVersionUID = 9152631592462827491L;

		public int rank;
		public int allianceId;
		public String allianceName;
		public long points;
		public int totalHits;
	}

	public static class UserRankInfo implements Serializable {

		private static final long serialVersionUID = 4725908273389241692L;

		public boolean isLastHitter;
		public String userName;
		public int userId;
		public long points;
		public int totalHits;
		public int rank;
	}

	public static class CustomInfo implements Serializable {

		private static final long serialVersionUID = 1404462303088277217L;

		public int currentPearls;
		public int currentScrolls;
		public boolean canCutShort;
		public int cutShortPearls;
		public int cutShortScrolls;
	}

	public static class Reward implements Serializable {

		private static final long serialVersionUID = -1182176251153020715L;

		public BossRewardItem[] userRewards;
		public BossRewardItem[] allianceRewards;
	}

	public static class BossRewardItem implements Serializable {

		private static final long serialVersionUID = -8707225339420863362L;

		public String text;
		public int type;
		public boolean isPlayerTitle;
		public boolean isAllianceTitle;
		public Item[] items;
		/**
		 * The constructor leaves fromRank and toRank at 0, items and text null, and isSpecial
		 * false.
		 */
		public int fromRank;
		public int toRank;
		public boolean isSpecial;

		/**
		 * The only constructor, so callers must choose both title flags; every other field keeps
		 * its Java default until assigned.
		 */
		public BossRewardItem(boolean isPlayerTitle, boolean isAllianceTitle) {
			this.isPlayerTitle = isPlayerTitle;
			this.isAllianceTitle = isAllianceTitle;
		}
	}

	public static class Item implements Serializable {

		private static final long serialVersionUID = -6499877121803945072L;

		/**
		 * quantity and amount are both held as text; nothing here converts them to numbers.
		 */
		public String quantity;
		public String text;
		public String image;
		public String amount;
		public int type;
		public int chestCategoryId;
	}

	public static class UserRanking implements Serializable {

		private static final long serialVersionUID = -6196003173938235458L;

		/**
		 * page, pageSize and totalPages are plain ints with no range checks in this class.
		 */
		public int page;
		public int pageSize;
		public int totalPages;
		public String type;
		public UserItem[] userItems;
	}

	public static class AllianceRanking implements Serializable {

		private static final long serialVersionUID = -9145096596071165508L;

		public int page;
		public int pageSize;
		public int totalPages;
		public String type;
		public AllianceItem[] allianceItems;
	}

	public static class AllianceItem implements Serializable {

		private static final long serialVersionUID = -97727825480844441L;

		public int allianceId;
		public String allianceName;
		public long points;
	}

	public static class UserItem implements Serializable {

		private static final long serialVersionUID = 8193834237563135581L;

		public long points;
		public boolean lastHitter;
		public int userId;
		public String userName;
		public int totalHits;
	}
}
