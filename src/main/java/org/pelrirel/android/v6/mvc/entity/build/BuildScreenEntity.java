/*
 * Holds the parsed data for the build screen: resources and diamonds on hand, flags that gate
 * building, the buildable items and the current construction queue. QueueItem exposes its fields
 * through BuildEntity and returns itself as its own QueueState. Its AvailableOptions serves as the
 * BuildStatus, so one object answers every query a queue view makes. ItemsItem feeds
 * BuildInfoDialog through BuildInfoParams and can be shallow-copied. BuildingType pairs named
 * structures with numeric type ids.
 */
package org.pelrirel.android.v6.mvc.entity.build;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.bank.BankView;
import org.pelrirel.android.v6.mvc.view.build.BuildInfoDialog;

public class BuildScreenEntity extends BaseEntity {

	private static final long serialVersionUID = -3372046763648676349L;
	public AvailableResources availableResources;
	public int availableDiamonds;
	public boolean isQueueFull;
	public boolean canCutShort;
	public String cutShortFrom;
	public ItemsItem[] items;
	public QueueItem[] queue;
	public boolean hasRights;
	public String noRightsMessage;
	public ImperialItem[] imperialItems;
	public boolean isUnderAttack;
	public boolean isProvinceLocked;

	public static class AvailableResources implements Serializable {

		private static final long serialVersionUID = 405567227814310390L;

		public long wood;
		public long iron;
		public long stone;
		public long gold;
	}

	/**
	 * One queued or running construction. It implements both BuildEntity and
	 * BuildEntity.QueueState, so getQueueState hands back this same object and its flags come from
	 * the repair, rebuild and downgrade fields below.
	 */
	public static class QueueItem implements Serializable, BuildEntity, BuildEntity.QueueState {

		private static final long serialVersionUID = 8686702435781758845L;

		public int id;
		public int typeId;
		public int level;
		public String name;
		public boolean inConstruction;
		public String refundDescription;
		public String description;
		public int timeLeft;
		public int diamondCost;
		public AvailableOptions availableOptions;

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
		public final String getName() {
			return name;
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

		/**
		 * Returns the nested options object as a BuildStatus. The field is returned as is, so an
		 * item parsed without options yields null here.
		 */
		@Override
		public final BuildEntity.BuildStatus getAvailableOptions() {
			return availableOptions;
		}

		/**
		 * Always null for entries of this screen, while the town hall queue item returns its
		 * parsed purposeType; callers of BuildEntity get either.
		 */
		@Override
		public final String getPurposeType() {
			return null;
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
		 * Amounts read back by the getRefund methods above; they are ints, while the cost fields
		 * of ItemsItem are longs.
		 */
		public int refundWood;
		public int refundIron;
		public int refundStone;
		public int refundGold;

		/**
		 * Per-entry action flags read through BuildStatus; every boolean starts false, so a
		 * default instance allows none of cancel, switch or fast end.
		 */
		public static class AvailableOptions implements Serializable,
				BuildEntity.BuildStatus {

			private static final long serialVersionUID = 233966524199855993L;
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

	/**
	 * One buildable structure with its cost, the part of that cost still missing, and availability
	 * flags. It supplies BuildInfoDialog through BuildInfoParams, with typeId serving as the item
	 * id.
	 */
	public static class ItemsItem implements Serializable, Cloneable,
			BuildInfoDialog.BuildInfoParams {

		private static final long serialVersionUID = -2360183523479324371L;

		public int typeId;
		public int buildTimeSeconds;
		public int level;
		public String name;
		public int allianceLevel;
		public String buildTime;
		public String description;
		public String availableAfter;
		public int maxToBuild;
		public long wood;
		public long iron;
		public long stone;
		public long gold;
		public long missingWood;
		public long missingIron;
		public long missingStone;
		public long missingGold;
		public boolean isMaxLevel;
		public boolean isFotressBroken;
		public boolean hasMissingRequirements;
		public boolean hasCapacity;
		public boolean isAvailable;
		public boolean isAlignedIndestructibleColony;
		public boolean isTransportAvailable;
		public boolean upgradable;
		public RequirementsItem[] requirements;

		/**
		 * Delegates to copy, so clone and copy give the same shallow copy.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			return copy();
		}

		/**
		 * Object.clone copies each field as is, so the copy shares the requirements array and its
		 * RequirementsItem objects with the original; replace the array rather than editing it
		 * when the two must differ.
		 */
		public final ItemsItem copy() {
			try {
				return (ItemsItem) super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public final int getItemId() {
			return typeId;
		}

		@Override
		public final int getLevel() {
			return level;
		}

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final int getAllianceLevel() {
			return allianceLevel;
		}

		@Override
		public final String getDescription() {
			return description;
		}

		@Override
		public final RequirementsItem[] getRequirements() {
			return requirements;
		}

		/**
		 * False when the item is at max level or its typeId is 94, 28 (TOWERS in BuildingType) or
		 * 83 (ALLIANCE_TOWERS); type 91 shows the button only while BankView.getUseAltLoans() is
		 * true. Example: typeId 91 with alt loans off gives false, while with them on and
		 * isMaxLevel false it gives true.
		 */
		@Override
		public final boolean hasNeutralButton() {
			return !isMaxLevel && typeId != 94
					&& !(typeId == 91 && !BankView.getUseAltLoans())
					&& typeId != 28 && typeId != 83;
		}

		/**
		 * Whether effects are shown follows hasCapacity alone.
		 */
		@Override
		public final boolean showsEffects() {
			return hasCapacity;
		}

		/**
		 * One prerequisite, an id with the level it needs; getRequirements returns these as an
		 * array.
		 */
		public static class RequirementsItem implements IRequirements {

			private static final long serialVersionUID = -6797010833262051245L;
			public String name;
			public int id;
			public int level;

			@Override
			public final int getId() {
				return id;
			}

			@Override
			public final int getLevel() {
				return level;
			}

			@Override
			public final String getName() {
				return name;
			}
		}
	}

	/**
	 * Names for numeric type ids of the same kind as typeId, since 28 and 83 in hasNeutralButton
	 * match TOWERS and ALLIANCE_TOWERS; id is set once by the constructor.
	 */
	public enum BuildingType {
		TRADE_ROUTE(15), FORTRESS(27), TOWERS(28), MOAT(29), CURTAIN_WALL(30), ALLIANCE_FORTRESS(
				82), ALLIANCE_TOWERS(83), ALLIANCE_MOAT(84), ALLIANCE_CURTAIN_WALL(
				85);

		public int id;

		BuildingType(int value) {
			id = value;
		}
	}
}
