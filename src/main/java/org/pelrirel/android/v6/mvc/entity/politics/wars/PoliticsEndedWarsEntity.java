/*
 * Holds the list of ended wars behind the same IWarsEntity contract as active wars. Each item puts
 * the winner first and the loser second, and both sides report war points through getPoints.
 * Winner and Loser are nested in the entity rather than in the item, and both carry the same three
 * fields.
 */
package org.pelrirel.android.v6.mvc.entity.politics.wars;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PoliticsEndedWarsEntity extends BaseEntity implements IWarsEntity {

	private static final long serialVersionUID = 347861110780627760L;
	public War[] wars;

	@Override
	public final War[] getWars() {
		return wars;
	}

	public static class WarsItem implements Serializable, War {

		private static final long serialVersionUID = -323656983289220200L;
		public String start;
		public String end;
		public Winner winner;
		public Loser loser;

		@Override
		public final WarParticipant getFirstParticipant() {
			return winner;
		}

		@Override
		public final WarParticipant getSecondParticipant() {
			return loser;
		}

		@Override
		public final String getStart() {
			return start;
		}

		@Override
		public final String getEnd() {
			return end;
		}
	}

	public static class Winner implements Serializable, WarParticipant {

		private static final long serialVersionUID = -6365052865244476098L;
		public String name;
		public int warPoints;
		public int allianceRelationId;

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final int getPoints() {
			return warPoints;
		}

		@Override
		public final int getAllianceRelationId() {
			return allianceRelationId;
		}
	}

	public static class Loser implements Serializable, WarParticipant {

		private static final long serialVersionUID = 8823237865005499776L;
		public String name;
		public int warPoints;
		public int allianceRelationId;

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final int getPoints() {
			return warPoints;
		}

		@Override
		public final int getAllianceRelationId() {
			return allianceRelationId;
		}
	}
}
