/*
 * Holds one alliance's details for a dialog, with flags saying whether the current user may apply
 * to or join it. It has no logic and is read through its public fields.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingAlliancesDialogEntity extends BaseEntity {

	private static final long serialVersionUID = 2474088709759311031L;

	public Alliance alliance;

	public static class Alliance implements Serializable {

		private static final long serialVersionUID = 2928677808290755907L;

		public boolean canApplyToAlliance;
		public boolean canJoinAlliance;
		public String avatarUrl;
		public int id;
		public boolean isAllianceOpenForMembers;
		public int militaryPoints;
		public String name;
		public long points;
		public String pastEraExperience;
		public int memberCount;
		public boolean hasCurrentApplication;
	}
}
