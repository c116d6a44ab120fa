/*
 * Adapts ally mission rows to IMissionPersonalItem. The id is stored as text and parsed on demand.
 * The interface time uses the separate int field iTimeLeft; no method here reads the String
 * timeLeft field.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class MissionsAllyEntity extends BaseEntity {

	private static final long serialVersionUID = -3141432689419295064L;
	public MissionsItem[] missions;

	public static class MissionsItem implements Serializable,
			IMissionPersonalItem {

		private static final long serialVersionUID = 2008755170447008808L;

		private String boosterWarning;
		public String id;
		public String timeLeft;
		public int type;
		public int subtype;
		public String from;
		public String to;
		public int direction;
		public int fromId;
		public int toId;
		public int unitCount;
		public int iTimeLeft;

		/**
		 * Integer.parseInt throws NumberFormatException when id is null or not a decimal integer,
		 * e.g. "17" gives 17 but "17x" throws.
		 */
		@Override
		public final int getId() {
			return Integer.parseInt(id);
		}

		@Override
		public final String getFrom() {
			return from;
		}

		@Override
		public final String getTo() {
			return to;
		}

		/**
		 * Uses iTimeLeft rather than the String timeLeft, so the two can differ once setTimeLeft
		 * runs.
		 */
		@Override
		public final int getTimeLeft() {
			return iTimeLeft;
		}

		@Override
		public final void setTimeLeft(int timeLeft) {
			this.iTimeLeft = timeLeft;
		}

		@Override
		public final int getType() {
			return type;
		}

		@Override
		public final int getSubType() {
			return subtype;
		}

		/**
		 * Ally rows store no tab, so this answers null.
		 */
		@Override
		public final String getTab() {
			return null;
		}

		@Override
		public final int getDirection() {
			return direction;
		}

		/**
		 * Details are always reported available, unlike the alliance rows, which read a flag.
		 */
		@Override
		public final boolean isDetailsAvailable() {
			return true;
		}

		@Override
		public final int getFromId() {
			return fromId;
		}

		@Override
		public final int getToId() {
			return toId;
		}

		@Override
		public final int getHoldingId() {
			return 0;
		}

		/**
		 * Returns the raw id text, which can differ from getId, e.g. "007" here versus 7 there.
		 */
		@Override
		public final String getIdText() {
			return id;
		}

		@Override
		public final boolean isCanSpy() {
			return false;
		}

		@Override
		public final boolean isCanFastEnd() {
			return false;
		}

		/**
		 * Holding type answers -1 here, while holding id answers 0.
		 */
		@Override
		public final int getHoldingType() {
			return -1;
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
