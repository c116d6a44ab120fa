/*
 * Holds the list of active wars and exposes it through IWarsEntity. Each war item puts its
 * aggressor first and its defender second, and both sides report military points through
 * WarParticipant.getPoints, so code written against War and WarParticipant reads active and ended
 * wars the same way. Start and end are kept as plain strings and are not parsed here.
 */
package org.pelrirel.android.v6.mvc.entity.politics.wars;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PoliticsActiveWarsEntity extends BaseEntity implements IWarsEntity {

	private static final long serialVersionUID = 8297478548916881592L;
	public War[] wars;

	@Override
	public final War[] getWars() {
		return wars;
	}

	public static class WarsItem implements Serializable, War {

		private static final long serialVersionUID = 3860597247471660166L;
		public Aggressor aggressor;
		public Defender defender;
		public String start;
		public String end;

		public static class Aggressor implements Serializable, WarParticipant {

			private static final long serialVersionUID = 3454632369935414767L;
			public String name;
			public int militaryPoints;
			public int allianceRelationId;

			@Override
			public final String getName() {
				return name;
			}

			@Override
			public final int getPoints() {
				return militaryPoints;
			}

			@Override
			public final int getAllianceRelationId() {
				return allianceRelationId;
			}
		}

		public static class Defender implements Serializable, WarParticipant {

			private static final long serialVersionUID = -1995112337768134387L;
			public String name;
			public int militaryPoints;
			public int allianceRelationId;

			@Override
			public final String getName() {
				return name;
			}

			@Override
			public final int getPoints() {
				return militaryPoints;
			}

			@Override
			public final int getAllianceRelationId() {
				return allianceRelationId;
			}
		}

		@Override
		public final WarParticipant getFirstParticipant() {
			return aggressor;
		}

		@Override
		public final WarParticipant getSecondParticipant() {
			return defender;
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
}
