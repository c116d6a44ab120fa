/*
 * Describes one special event as public fields: a timer, name, state, description lines, reward
 * rows, a ranking page and extra counters. Reward rows reuse WorldBossEntity.Item for their
 * contents. The entity and its nested classes declare no serialVersionUID, so Java serialization
 * computes one for each.
 */
package org.pelrirel.android.v6.mvc.entity.events;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.worldboss.WorldBossEntity;

public class SpecialEventEntity extends BaseEntity {

	public String goal;
	public TimerInfo timerInfo;
	public String eventName;
	public int state;
	public String[] description;
	public SpecialEventRewardItem[] rewards;
	public int participants;
	public UserRankInfo userRankInfo;
	public UserItem[] userItems;
	public boolean hasNext;
	public int eventId;
	public JollyInfo jollyInfo;

	public static class TimerInfo implements Serializable {
		public String text;
		public long timeLeft;
	}

	public static class UserRankInfo implements Serializable {
		public int page;
		public int userId;
		public String userName;
		public String points;
		public String rank;
	}

	public static class UserItem implements Serializable {
		public String userId;
		public String userName;
		public String points;
		public String rank;
		public String nextRank;
	}

	public static class SpecialEventRewardItem implements Serializable {
		public String text;
		public int type;
		public int fromRank;
		public int toRank;
		public WorldBossEntity.Item[] items;
		public boolean isHeader;

		/**
		 * The only constructor takes isHeader, so each row must say at creation whether it is a
		 * header; other fields keep null, 0 or false until assigned.
		 */
		public SpecialEventRewardItem(boolean isHeader) {
			this.isHeader = isHeader;
		}
	}

	public static class JollyInfo implements Serializable {
		public int killed;
		public long nextSpawnIn;
	}
}
