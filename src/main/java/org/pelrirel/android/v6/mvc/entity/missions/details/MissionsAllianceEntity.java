/*
 * Groups three arrays of alliance mission rows, each row class mapping its public fields onto
 * IMissionPersonalItem. The three classes share nearly the same field set and getters and differ
 * mainly in fixed answers. Attacks on the alliance report isOwnMission false, while army and
 * relocation rows report true. None of them can spy or fast-end. Each reports holding id and
 * holding type 0, no attached items and no destroyed holding. The relocation row also has no
 * subtype field, so it answers 0 there.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class MissionsAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = -127555200257387392L;
	/**
	 * Java field defaults leave all three arrays null until they are assigned, so readers must
	 * check each one.
	 */
	public AttacksUponMyAllianceItem[] attacksUponMyAlliance;
	public AllianceArmyMissionsItem[] allianceArmyMissions;
	public AllianceRelocationMissionsItem[] allianceRelocationMissions;

	public static class AttacksUponMyAllianceItem implements Serializable,
			IMissionPersonalItem {

		private static final long serialVersionUID = 1760667096141030019L;

		/**
		 * Private and written by no method in this class; getBoosterWarning only reads it.
		 */
		private String boosterWarning;
		public int id;
		public String from;
		public String to;
		public int type;
		public int subType;
		public String tab;
		public int direction;
		/**
		 * Passed through by isDetailsAvailable, while the other permission checks below are fixed
		 * at false.
		 */
		public boolean detailsAvailable;
		public int toId;
		public int fromId;
		/**
		 * setTimeLeft overwrites this value in place, so any holder of the same row object sees
		 * the new value.
		 */
		public int timeLeft;
		public int unitCount;

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final String getFrom() {
			return from;
		}

		@Override
		public final String getTo() {
			return to;
		}

		@Override
		public final int getTimeLeft() {
			return timeLeft;
		}

		@Override
		public final void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		@Override
		public final int getType() {
			return type;
		}

		@Override
		public final int getSubType() {
			return subType;
		}

		@Override
		public final String getTab() {
			return tab;
		}

		@Override
		public final int getDirection() {
			return direction;
		}

		@Override
		public final boolean isDetailsAvailable() {
			return detailsAvailable;
		}

		/**
		 * fromId and toId come straight from the fields, unlike the holding id, which is fixed.
		 */
		@Override
		public final int getFromId() {
			return fromId;
		}

		@Override
		public final int getToId() {
			return toId;
		}

		/**
		 * Holding id and holding type are fixed at 0 for this row type, whatever the other fields
		 * hold.
		 */
		@Override
		public final int getHoldingId() {
			return 0;
		}

		/**
		 * Builds the text id from the numeric id, e.g. id 42 gives "42".
		 */
		@Override
		public final String getIdText() {
			return String.valueOf(id);
		}

		@Override
		public final boolean isCanSpy() {
			return false;
		}

		@Override
		public final boolean isCanFastEnd() {
			return false;
		}

		@Override
		public final int getHoldingType() {
			return 0;
		}

		@Override
		public final String getBoosterWarning() {
			return boosterWarning;
		}

		/**
		 * Returns null rather than an empty array, so callers must check for null before
		 * iterating.
		 */
		@Override
		public final ImperialItem[] getIoItems() {
			return null;
		}

		/**
		 * Read from the field as is; 0 when never set.
		 */
		@Override
		public final int getUnitCount() {
			return unitCount;
		}

		/**
		 * Fixed at false, which sets these rows apart from the two row types below, which answer
		 * true.
		 */
		@Override
		public final boolean isOwnMission() {
			return false;
		}

		@Override
		public final boolean isHoldingDestroyed() {
			return false;
		}
	}

	/**
	 * Same fields and getters as AttacksUponMyAllianceItem; only isOwnMission differs, answering
	 * true.
	 */
	public static class AllianceArmyMissionsItem implements Serializable,
			IMissionPersonalItem {

		private static final long serialVersionUID = 7182145994900929799L;

		private String boosterWarning;
		public int id;
		public String from;
		public String to;
		public int type;
		public int subType;
		public String tab;
		public int direction;
		public boolean detailsAvailable;
		public int toId;
		public int fromId;
		public int timeLeft;
		public int unitCount;

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final String getFrom() {
			return from;
		}

		@Override
		public final String getTo() {
			return to;
		}

		@Override
		public final int getTimeLeft() {
			return timeLeft;
		}

		@Override
		public final void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		@Override
		public final int getType() {
			return type;
		}

		@Override
		public final int getSubType() {
			return subType;
		}

		@Override
		public final String getTab() {
			return tab;
		}

		@Override
		public final int getDirection() {
			return direction;
		}

		@Override
		public final boolean isDetailsAvailable() {
			return detailsAvailable;
		}

		@Override
		public final int getToId() {
			return toId;
		}

		@Override
		public final int getHoldingId() {
			return 0;
		}

		@Override
		public final String getIdText() {
			return String.valueOf(id);
		}

		@Override
		public final boolean isCanSpy() {
			return false;
		}

		@Override
		public final boolean isCanFastEnd() {
			return false;
		}

		@Override
		public final int getFromId() {
			return fromId;
		}

		@Override
		public final int getHoldingType() {
			return 0;
		}

		@Override
		public final String getBoosterWarning() {
			return boosterWarning;
		}

		@Override
		public final ImperialItem[] getIoItems() {
			return null;
		}

		@Override
		public final int getUnitCount() {
			return unitCount;
		}

		/**
		 * Fixed at true for every army mission row, regardless of its fields.
		 */
		@Override
		public final boolean isOwnMission() {
			return true;
		}

		@Override
		public final boolean isHoldingDestroyed() {
			return false;
		}
	}

	/**
	 * Like the army row but without a subType field, so getSubType has no field to read.
	 */
	public static class AllianceRelocationMissionsItem implements Serializable,
			IMissionPersonalItem {

		private static final long serialVersionUID = 4350060541986381950L;

		private String boosterWarning;
		public int id;
		public String from;
		public String to;
		public int type;
		public String tab;
		public int direction;
		public boolean detailsAvailable;
		public int toId;
		public int fromId;
		/**
		 * Read and written through getTimeLeft and setTimeLeft, the one mutable interface value.
		 */
		public int timeLeft;
		public int unitCount;

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final String getFrom() {
			return from;
		}

		@Override
		public final String getTo() {
			return to;
		}

		@Override
		public final int getTimeLeft() {
			return timeLeft;
		}

		@Override
		public final void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		@Override
		public final int getType() {
			return type;
		}

		/**
		 * Fixed at 0 because this row stores no subtype.
		 */
		@Override
		public final int getSubType() {
			return 0;
		}

		@Override
		public final String getTab() {
			return tab;
		}

		@Override
		public final int getDirection() {
			return direction;
		}

		@Override
		public final boolean isDetailsAvailable() {
			return detailsAvailable;
		}

		@Override
		public final int getToId() {
			return toId;
		}

		@Override
		public final int getHoldingId() {
			return 0;
		}

		@Override
		public final String getIdText() {
			return String.valueOf(id);
		}

		@Override
		public final boolean isCanSpy() {
			return false;
		}

		@Override
		public final boolean isCanFastEnd() {
			return false;
		}

		@Override
		public final int getFromId() {
			return fromId;
		}

		@Override
		public final int getHoldingType() {
			return 0;
		}

		@Override
		public final String getBoosterWarning() {
			return boosterWarning;
		}

		@Override
		public final ImperialItem[] getIoItems() {
			return null;
		}

		@Override
		public final int getUnitCount() {
			return unitCount;
		}

		@Override
		public final boolean isOwnMission() {
			return true;
		}

		@Override
		public final boolean isHoldingDestroyed() {
			return false;
		}
	}
}
