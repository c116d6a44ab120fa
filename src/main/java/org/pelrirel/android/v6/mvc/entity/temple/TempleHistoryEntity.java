/*
 * Holds the temple history: the current step, the unlocked chest types with their opened and total
 * counts, and past rewards as pairs of a type and an amount kept as text.
 */
package org.pelrirel.android.v6.mvc.entity.temple;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TempleHistoryEntity extends BaseEntity {

	private static final long serialVersionUID = -5892331115395366900L;

	public int currentStep;
	public UnlockedChestTypesItem[] unlockedChestTypes;
	public RewardHistoryItem[] rewardHistory;

	public static class UnlockedChestTypesItem implements Serializable {

		private static final long serialVersionUID = 1347352580005347861L;
		public String name;
		/**
		 * image is an int rather than a path. Nothing here defines how it maps to a picture.
		 */
		public int image;
		public int openedCount;
		public int totalCount;
	}

	public static class RewardHistoryItem implements Serializable {

		private static final long serialVersionUID = 4052337844773316444L;
		public String type;
		public String amount;
	}
}
