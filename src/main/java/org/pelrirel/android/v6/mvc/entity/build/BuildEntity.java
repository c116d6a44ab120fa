package org.pelrirel.android.v6.mvc.entity.build;

/**
 * One queued construction as the build queue views see it; implemented by
 * BuildScreenEntity.QueueItem and TownHallAllConstructionsEntity.HoldingsItem.QueueItem.
 */
public interface BuildEntity {

	int getId();

	int getTypeId();

	int getLevel();

	String getName();

	boolean isInConstruction();

	int getTimeLeft();

	int getDiamondCost();

	int getRefundWood();

	int getRefundIron();

	int getRefundStone();

	int getRefundGold();

	BuildStatus getAvailableOptions();

	String getPurposeType();

	QueueState getQueueState();

	/**
	 * The kind of work a queued construction does besides a plain upgrade. The build screen opens
	 * the options of such an item wherever it stands in the queue.
	 */
	interface QueueState {

		boolean isRepair();

		boolean isRebuild();

		boolean isDowngrade();
	}

	/**
	 * What the player may do with a queued construction.
	 */
	interface BuildStatus {

		boolean canSwitch();

		boolean canCancel();

		boolean canFastEnd();
	}
}
