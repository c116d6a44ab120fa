/*
 * Holds daily quest data: reward progress items, economic and military quest lists, items,
 * available diamonds, a claim-all flag and weekly progress toward a points goal. Each progress
 * item's reward kind is a RewardType enum value.
 */
package org.pelrirel.android.v6.mvc.entity.dailyquests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class DailyQuestsEntity extends BaseEntity {

	private static final long serialVersionUID = 5950939853970400841L;

	public static class ProgressItem implements Serializable {

		public static enum RewardType implements Serializable {
			IRON, WOOD, GOLD, STONE, ALL_RESOURCES, WHEEL_SPIN;

			/**
			 * Maps only the exact strings wood, iron, gold, stone, allResources and wheelSpin. Any
			 * other string, including another case such as Wood, returns null. A null argument
			 * throws NullPointerException because a String switch calls hashCode.
			 */
			public static RewardType fromString(String rewardType) {
				RewardType type = null;
				switch (rewardType) {
					case "wood":
						type = WOOD;
						break;
					case "iron":
						type = IRON;
						break;
					case "gold":
						type = GOLD;
						break;
					case "stone":
						type = STONE;
						break;
					case "allResources":
						type = ALL_RESOURCES;
						break;
					case "wheelSpin":
						type = WHEEL_SPIN;
						break;
				}
				return type;
			}
		}

		public long id;
		public boolean isBonus;
		public boolean canClaim;
		public boolean isClaimed;
		public int points;
		public RewardType rewardType;
		public int amount;
		public boolean isLocked;
	}

	public static class QuestItem implements Serializable {
		public String text;
		public boolean isFinished;
		public int progressPercent;
		public boolean isLocked;
	}

	public static class WeeklyProgress implements Serializable {

		/**
		 * Used both for the next reward and for currentReward, each as a category id plus hours.
		 */
		public static class Reward implements Serializable {
			public int categoryId;
			public int hours;
		}

		public int points;
		public int pointsGoal;
		public Reward reward;
		public Reward currentReward;
	}

	public ProgressItem progress[];
	public QuestItem economic[];
	public QuestItem military[];
	public ImperialItem ioItems[];
	public int availableDiamonds;
	
	public boolean canClaimAll;
	
	public WeeklyProgress weeklyProgress;
}
