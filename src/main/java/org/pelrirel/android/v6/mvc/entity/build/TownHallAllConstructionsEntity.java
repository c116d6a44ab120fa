/*
 * Holds the town hall's list of all constructions, grouped by holding, and each HoldingsItem
 * carries its own queue. The nested QueueItem exposes its fields through BuildEntity, returns
 * itself as its QueueState and uses AvailableOptions as its BuildStatus. That is the same shape as
 * the build screen's queue item, so code written against those interfaces can read either. The
 * top-level fields carry the diamonds, cut-short settings and imperial items shared across all
 * holdings.
 */
package org.pelrirel.android.v6.mvc.entity.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class TownHallAllConstructionsEntity extends BaseEntity {

	private static final long serialVersionUID = 1739671832643391639L;

	public boolean canCutShort;
	public String cutShortFrom;
	public int availableDiamonds;
	public HoldingsItem holdings[];
	public ImperialItem[] imperialItems;

	/**
	 * One holding with its id, type id and name; queue lists the constructions belonging to it.
	 */
	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = 3248484637683493712L;

		public int id;
		public int typeId;
		public String name;
		public QueueItem queue[];

		/**
		 * Matches the build screen's queue item, except that getPurposeType returns the parsed
		 * purposeType instead of a fixed null.
		 */
		public static class QueueItem implements Serializable, BuildEntity, BuildEntity.QueueState {

			private static final long serialVersionUID = 3150587407995107299L;

			public int typeId;
			public int id;
			public int level;
			public boolean inConstruction;
			public AvailableOptions availableOptions;
			public String description;
			public String name;
			public int timeLeft;
			public int diamondCost;
			public int refundWood;
			public int refundIron;
			public int refundStone;
			public int refundGold;
			public String purposeType;

			@Override
			public final int getId() {
				return id;
			}

			@Override
			public final int getTypeId() {
				return typeId;
			}

			@Override
			public final int getLevel() {
				return level;
			}

			@Override
			public final boolean isInConstruction() {
				return inConstruction;
			}

			@Override
			public final int getTimeLeft() {
				return timeLeft;
			}

			@Override
			public final String getName() {
				return name;
			}

			@Override
			public final int getDiamondCost() {
				return diamondCost;
			}

			@Override
			public final int getRefundWood() {
				return refundWood;
			}

			@Override
			public final int getRefundIron() {
				return refundIron;
			}

			@Override
			public final int getRefundStone() {
				return refundStone;
			}

			@Override
			public final int getRefundGold() {
				return refundGold;
			}

			@Override
			public final String getPurposeType() {
				return purposeType;
			}

			@Override
			public final BuildEntity.QueueState getQueueState() {
				return this;
			}

			/**
			 * The queue state flags; the converter reads no key for them, so they stay false as parsed.
			 */
			public boolean repair;
			public boolean rebuild;
			public boolean downgrade;

			@Override
			public final boolean isRepair() {
				return repair;
			}

			@Override
			public final boolean isRebuild() {
				return rebuild;
			}

			@Override
			public final boolean isDowngrade() {
				return downgrade;
			}

			/**
			 * Returns the options object as a BuildStatus; an entry parsed without options yields
			 * null.
			 */
			@Override
			public final BuildStatus getAvailableOptions() {
				return availableOptions;
			}

			/**
			 * Action flags for one entry, all false until set.
			 */
			public static class AvailableOptions implements Serializable,
					BuildStatus {

				private static final long serialVersionUID = 7754845162185032003L;

				public boolean canCancel;
				public boolean canSwitch;
				public boolean canFastEnd;

				@Override
				public final boolean canSwitch() {
					return canSwitch;
				}

				@Override
				public final boolean canCancel() {
					return canCancel;
				}

				@Override
				public final boolean canFastEnd() {
					return canFastEnd;
				}
			}
		}
	}
}
