/*
 * Carries the two sides of a free war start message as Attacker and Defender, each holding id,
 * name, member count, points, military points, avatar URL and standings in public fields. Both
 * sides implement WarParticipant, so display code can handle either side through one type. Every
 * getter returns its field unchanged, so an unset name or avatarURL comes back as null and an
 * unset number as 0.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class StartFreeWarEntity extends BaseEntity {

	private static final long serialVersionUID = 1763443298403680867L;

	/**
	 * Either side stays null until something assigns it, because nothing in this class creates
	 * them.
	 */
	public Attacker attacker;
	public Defender defender;

	public static class Attacker implements Serializable, WarParticipant {

		private static final long serialVersionUID = -8554155766351530529L;
		public int id;
		public String name;
		public int members;
		public int points;
		public int militaryPoints;
		public String avatarURL;
		public int standings;

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final int getMembers() {
			return members;
		}

		@Override
		public final int getPoints() {
			return points;
		}

		@Override
		public final int getMilitaryPoints() {
			return militaryPoints;
		}

		@Override
		public final String getAvatarURL() {
			return avatarURL;
		}

		@Override
		public final int getStandings() {
			return standings;
		}
	}

	/**
	 * Declares the same fields and getters as Attacker, with its own serialVersionUID.
	 */
	public static class Defender implements Serializable, WarParticipant {

		private static final long serialVersionUID = 1317059391401918453L;
		public int id;
		public String name;
		public int members;
		public int points;
		public int militaryPoints;
		public String avatarURL;
		public int standings;

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final int getMembers() {
			return members;
		}

		@Override
		public final int getPoints() {
			return points;
		}

		@Override
		public final int getMilitaryPoints() {
			return militaryPoints;
		}

		@Override
		public final String getAvatarURL() {
			return avatarURL;
		}

		@Override
		public final int getStandings() {
			return standings;
		}
	}
}
