/*
 * Holds one player's mission overview as plain public fields: a diamond count, alliance and
 * under-attack flags, and six arrays, one per mission kind. The four combat-style item classes
 * implement IMissionPersonalItem, and the two transport-style ones implement
 * ITransportMissionItem. A caller can therefore walk each group through a single interface, while
 * each class returns fixed values for data its kind of mission does not carry. Fields are filled
 * from outside the class. Each item's only setter is setTimeLeft, which lets a caller update the
 * remaining time in place.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class MissionsPersonalEntity extends BaseEntity {
	private static final long serialVersionUID = -2060681996531080061L;
	/**
	 * Diamond balance sent along with the missions; nothing in this class reads or checks it.
	 */
	public int availableDiamonds;
	public boolean isInAlliance;
	public boolean isUnderAttack;
	/**
	 * Each array is read as-is; the class never creates or resizes it, so it may be null or empty
	 * depending on what filled it.
	 */
	public ConquestMissionsItem[] conquestMissions;
	public RelocationMissionsItem[] relocationMissions;
	public ArmyMissionsItem[] armyMissions;
	public TransportMissionsItem[] transportMissions;
	public AttacksUponMeItem[] attacksUponMe;
	public GoldTransferMissionsItem[] goldTransferMissions;

	/**
	 * Conquest mission with source and target, unit count and items, plus an enemyHoldingType
	 * field that no getter here returns.
	 */
	public static class ConquestMissionsItem implements IMissionPersonalItem,
			Serializable {
		private static final long serialVersionUID = -3734704932980590653L;
		public int id;
		public String from;
		public String to;
		public int type;
		public int subType;
		public String tab;
		public int direction;
		public int unitCount;
		public ImperialItem[] ioItems;
		public String boosterWarning;
		public int timeLeft;
		public boolean canFastEnd;
		public boolean detailsAvailable;
		public int diamondPrice;
		public int fromId;
		public int toId;
		public int enemyHoldingType;

		@Override
		public String getIdText() {
			return String.valueOf(id);
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public int getHoldingId() {

			return 0;
		}

		@Override
		public int getFromId() {
			return fromId;
		}

		@Override
		public int getToId() {
			return toId;
		}

		@Override
		public String getFrom() {
			return from;
		}

		@Override
		public String getTo() {
			return to;
		}

		@Override
		public int getType() {
			return type;
		}

		@Override
		public int getSubType() {
			return subType;
		}

		@Override
		public String getTab() {
			return tab;
		}

		@Override
		public int getDirection() {
			return direction;
		}

		@Override
		public int getUnitCount() {
			return unitCount;
		}

		@Override
		public ImperialItem[] getIoItems() {
			return ioItems;
		}

		@Override
		public String getBoosterWarning() {
			return boosterWarning;
		}

		@Override
		public int getTimeLeft() {
			return timeLeft;
		}

		@Override
		public void setTimeLeft(int time) {
			timeLeft = time;
		}

		@Override
		public boolean isOwnMission() {
			return true;
		}

		@Override
		public boolean isHoldingDestroyed() {
			return false;
		}

		@Override
		public boolean isCanSpy() {
			return canFastEnd;
		}

		@Override
		public boolean isDetailsAvailable() {
			return detailsAvailable;
		}

		@Override
		public int getHoldingType() {
			return diamondPrice;
		}

		@Override
		public boolean isCanFastEnd() {
			return false;
		}
	}

	/**
	 * Relocation mission; unlike conquest it has no subType field but records whether the target
	 * holding was destroyed.
	 */
	public static class RelocationMissionsItem implements IMissionPersonalItem,
			Serializable {
		private static final long serialVersionUID = 79835065302006131L;
		public int id;
		public String from;
		public String to;
		public int type;
		public String tab;
		public int direction;
		public int unitCount;
		public ImperialItem[] ioItems;
		public String boosterWarning;
		public int timeLeft;
		public boolean canFastEnd;
		public boolean detailsAvailable;
		public int diamondPrice;
		public boolean isHoldingDestroyed;
		public int fromId;
		public int toId;

		@Override
		public String getIdText() {
			return String.valueOf(id);
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public int getHoldingId() {

			return 0;
		}

		@Override
		public int getFromId() {
			return fromId;
		}

		@Override
		public int getToId() {
			return toId;
		}

		@Override
		public String getFrom() {
			return from;
		}

		@Override
		public int getSubType() {
			return -1;
		}

		@Override
		public String getTo() {
			return to;
		}

		@Override
		public int getType() {
			return type;
		}

		@Override
		public String getTab() {
			return tab;
		}

		@Override
		public int getDirection() {
			return direction;
		}

		@Override
		public int getUnitCount() {
			return unitCount;
		}

		@Override
		public ImperialItem[] getIoItems() {
			return ioItems;
		}

		@Override
		public String getBoosterWarning() {
			return boosterWarning;
		}

		@Override
		public int getTimeLeft() {
			return timeLeft;
		}

		@Override
		public void setTimeLeft(int time) {
			timeLeft = time;
		}

		@Override
		public boolean isOwnMission() {
			return true;
		}

		@Override
		public boolean isHoldingDestroyed() {
			return isHoldingDestroyed;
		}

		@Override
		public boolean isCanSpy() {
			return canFastEnd;
		}

		@Override
		public boolean isDetailsAvailable() {
			return detailsAvailable;
		}

		@Override
		public int getHoldingType() {
			return diamondPrice;
		}

		@Override
		public boolean isCanFastEnd() {
			return false;
		}
	}

	/**
	 * Army mission, the only kind with a separate return option and a second diamond price.
	 */
	public static class ArmyMissionsItem implements IMissionPersonalItem,
			Serializable {
		private static final long serialVersionUID = 5084494217128101358L;
		public int id;
		public String from;
		public String to;
		public int type;
		public int subType;
		public String tab;
		public int direction;
		public int unitCount;
		public ImperialItem[] ioItems;
		public String boosterWarning;
		public int timeLeft;
		public boolean canFastEnd;
		public boolean canFastReturn;
		public boolean detailsAvailable;
		public int diamondPrice;
		public int diamondPriceReturn;
		public int fromId;
		public int toId;

		@Override
		public String getIdText() {
			return String.valueOf(id);
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public int getHoldingId() {

			return diamondPriceReturn;
		}

		@Override
		public int getFromId() {
			return fromId;
		}

		@Override
		public int getToId() {
			return toId;
		}

		@Override
		public String getFrom() {
			return from;
		}

		@Override
		public String getTo() {
			return to;
		}

		@Override
		public int getType() {
			return type;
		}

		@Override
		public int getSubType() {
			return subType;
		}

		@Override
		public String getTab() {
			return tab;
		}

		@Override
		public int getDirection() {
			return direction;
		}

		@Override
		public int getUnitCount() {
			return unitCount;
		}

		@Override
		public ImperialItem[] getIoItems() {
			return ioItems;
		}

		@Override
		public String getBoosterWarning() {
			return boosterWarning;
		}

		@Override
		public int getTimeLeft() {
			return timeLeft;
		}

		@Override
		public void setTimeLeft(int time) {
			timeLeft = time;
		}

		@Override
		public boolean isOwnMission() {
			return true;
		}

		@Override
		public boolean isHoldingDestroyed() {
			return false;
		}

		@Override
		public boolean isCanSpy() {
			return canFastEnd;
		}

		@Override
		public boolean isCanFastEnd() {
			return canFastReturn;
		}

		@Override
		public boolean isDetailsAvailable() {
			return detailsAvailable;
		}

		@Override
		public int getHoldingType() {
			return diamondPrice;
		}
	}

	/**
	 * Incoming attack on the player; it carries no items, no diamond price and no fast-end or spy
	 * flags.
	 */
	public static class AttacksUponMeItem implements IMissionPersonalItem,
			Serializable {
		private static final long serialVersionUID = 2055627248836755005L;
		public int id;
		public String from;
		public String to;
		public int type;
		public int subType;
		public String tab;
		public int direction;
		public int unitCount;
		private String boosterWarning;
		public int timeLeft;
		public boolean detailsAvailable;
		public int fromId;
		public int toId;

		@Override
		public String getIdText() {
			return String.valueOf(id);
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public int getHoldingId() {

			return 0;
		}

		@Override
		public int getFromId() {
			return fromId;
		}

		@Override
		public int getToId() {
			return toId;
		}

		@Override
		public String getFrom() {
			return from;
		}

		@Override
		public String getTo() {
			return to;
		}

		@Override
		public int getType() {
			return type;
		}

		@Override
		public int getSubType() {
			return subType;
		}

		@Override
		public String getTab() {
			return tab;
		}

		@Override
		public int getDirection() {
			return direction;
		}

		@Override
		public int getUnitCount() {
			return unitCount;
		}

		@Override
		public ImperialItem[] getIoItems() {
			return null;
		}

		@Override
		public String getBoosterWarning() {
			return boosterWarning;
		}

		@Override
		public int getTimeLeft() {
			return timeLeft;
		}

		@Override
		public void setTimeLeft(int time) {
			timeLeft = time;
		}

		@Override
		public boolean isOwnMission() {
			return false;
		}

		@Override
		public boolean isHoldingDestroyed() {
			return false;
		}

		@Override
		public boolean isCanSpy() {
			return false;
		}

		@Override
		public boolean isCanFastEnd() {
			return false;
		}

		@Override
		public boolean isDetailsAvailable() {
			return detailsAvailable;
		}

		@Override
		public int getHoldingType() {
			return 0;
		}
	}

	/**
	 * Resource transport between two places; its load is the nested Resources object rather than a
	 * single amount.
	 */
	public static class TransportMissionsItem implements
			ITransportMissionItem {
		private static final long serialVersionUID = 8252009834031598035L;
		public int id;
		public String from;
		public String to;
		public int direction;
		public String tab;
		public int timeLeft;
		public Resources resources;
		public int fromId;
		public int toId;
		public boolean canFastEnd;

		@Override
		public int getId() {
			return id;
		}

		@Override
		public String getFrom() {
			return from;
		}

		@Override
		public String getTo() {
			return to;
		}

		@Override
		public int getDirection() {
			return direction;
		}

		@Override
		public String getTab() {
			return tab;
		}

		@Override
		public int getTimeLeft() {
			return timeLeft;
		}

		@Override
		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		@Override
		public boolean isOwnMission() {
			return true;
		}

		@Override
		public boolean isHoldingDestroyed() {
			return false;
		}

		@Override
		public int getType() {
			return 0;
		}

		@Override
		public int getSubType() {
			return 0;
		}

		@Override
		public TransportMissionsItem.Resources getResources() {
			return resources;
		}

		@Override
		public int getCargoCapacity() {
			return -1;
		}

		@Override
		public int getFromId() {
			return fromId;
		}

		@Override
		public int getToId() {
			return toId;
		}

		@Override
		public boolean isCanReturn() {
			return false;
		}

		/**
		 * Wood, iron and stone amounts of one transport as plain ints, with no bounds enforced.
		 */
		public static class Resources implements Serializable {
			private static final long serialVersionUID = -8974756454874980376L;
			public int wood;
			public int iron;
			public int stone;
		}
	}

	/**
	 * Gold transfer, sharing the transport interface but carrying one gold amount instead of a
	 * resource set.
	 */
	public static class GoldTransferMissionsItem implements
			ITransportMissionItem, Serializable {
		private static final long serialVersionUID = 4767805800918318877L;
		public int id;
		public String from;
		public String to;
		public int direction;
		public String tab;
		public int timeLeft;
		public int gold;
		public int unitCount;
		public boolean isOwnMission;
		public int fromId;
		public int toId;

		@Override
		public int getId() {
			return id;
		}

		@Override
		public String getFrom() {
			return from;
		}

		@Override
		public String getTo() {
			return to;
		}

		@Override
		public int getDirection() {
			return direction;
		}

		@Override
		public String getTab() {
			return tab;
		}

		@Override
		public int getTimeLeft() {
			return timeLeft;
		}

		@Override
		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		@Override
		public boolean isOwnMission() {
			return isOwnMission;
		}

		@Override
		public boolean isHoldingDestroyed() {
			return false;
		}

		@Override
		public int getType() {
			return 0;
		}

		@Override
		public int getSubType() {
			return 0;
		}

		@Override
		public int getCargoCapacity() {
			return gold;
		}

		@Override
		public TransportMissionsItem.Resources getResources() {
			return null;
		}

		@Override
		public int getFromId() {
			return fromId;
		}

		@Override
		public int getToId() {
			return toId;
		}

		@Override
		public boolean isCanReturn() {
			return true;
		}
	}

}
