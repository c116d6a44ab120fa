/*
 * Carries an alliance profile as public fields: its id, name, avatar URL, description, point
 * totals, and a set of independent boolean flags for rights, joining, and avatar or description
 * moderation state.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.description;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDescriptionEntity extends BaseEntity {

	public int allianceId;

	public String avatarUrl;

	public boolean canChangeAcceptanceState;
	public boolean canJoinAlliance;
	public String description;
	/**
	 * hasAvatar is a separate flag rather than being derived from avatarUrl, so readers should
	 * check it instead of testing the URL.
	 */
	public boolean hasAvatar;
	public boolean hasRights;
	public boolean isAllianceOpenForMembers;
	public boolean isAvatarBanned;
	public boolean isAvatarReported;
	public boolean isDescriptionBanned;
	public boolean isDescriptionReported;
	public String name;
	/**
	 * Both point totals are long here, unlike the int point fields in the other alliance entities.
	 */
	public long militaryPoints;
	public long points;
	
}
