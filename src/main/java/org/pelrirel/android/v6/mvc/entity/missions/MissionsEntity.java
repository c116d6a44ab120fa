/*
 * MissionsEntity hands its nested Missions object out as a MissionsSummary, and Missions in turn
 * hands out its personal and alliance arrays as IMissionItem arrays. The two item classes share
 * the same getters. Only the personal item stores a holding-destroyed flag and an enemy holding
 * type. Values sit in public fields that the getters return unchanged, and setTimeLeft is the only
 * method that writes.
 */
package org.pelrirel.android.v6.mvc.entity.missions;

import java.io.Serializable;

public class MissionsEntity extends MissionsAbstractEntity {

	private static final long serialVersionUID = 3827961395830771789L;
	/**
	 * Null until assigned, and getMissions passes that null straight through to callers.
	 */
	public Missions missions;

	@Override
	public final MissionsSummary getMissions() {
		return missions;
	}

	public static class Missions implements Serializable, MissionsSummary {
		private static final long serialVersionUID = 2595804223909937521L;
		public int incommingAttacks;
		/**
		 * MissionsSummary has no getter for this count, so it can only be read through this public
		 * field.
		 */
		public int incommingAllianceAttacks;
		public PersonalItem[] personal;
		public AllianceItem[] alliance;

		@Override
		public final int getIncommingAttacks() {
			return incommingAttacks;
		}

		/**
		 * Returns the field array itself, so an element changed through setTimeLeft is seen by
		 * every holder of the array; because Java arrays are covariant, storing a non-AllianceItem
		 * into the returned array throws ArrayStoreException.
		 */
		@Override
		public final IMissionItem[] getAllianceItems() {
			return alliance;
		}

		@Override
		public final IMissionItem[] getPersonalItems() {
			return personal;
		}

		/**
		 * All three placeholder times are fixed at 0 for this summary.
		 */
		@Override
		public final long getPlaceholderTime1() {
			return 0;
		}

		@Override
		public final long getPlaceholderTime2() {
			return 0;
		}

		@Override
		public final long getPlaceholderTime3() {
			return 0;
		}

		public static class PersonalItem implements Serializable,
				IMissionItem {
			private static final long serialVersionUID = 3769452771778667907L;
			public int id;
			public String from;
			public String to;
			public int timeLeft;
			public int type;
			public int subType;
			public String tab;
			public int direction;
			public boolean isOwnMission;
			public boolean isHoldingDestroyed;
			/**
			 * IMissionItem has no getter for this value, so callers need the concrete PersonalItem
			 * type to read it.
			 */
			public int enemyHoldingType;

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
			public final boolean isOwnMission() {
				return isOwnMission;
			}

			@Override
			public final boolean isHoldingDestroyed() {
				return isHoldingDestroyed;
			}
		}

		public static class AllianceItem implements Serializable, IMissionItem {
			public int id;
			public String from;
			public String to;
			public int timeLeft;
			public int type;
			public int subType;
			public String tab;
			public int direction;
			public boolean isOwnMission;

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
			public final boolean isOwnMission() {
				return isOwnMission;
			}

			/**
			 * Alliance items store no destroyed flag, so this always answers false.
			 */
			@Override
			public final boolean isHoldingDestroyed() {
				return false;
			}
		}
	}
}
