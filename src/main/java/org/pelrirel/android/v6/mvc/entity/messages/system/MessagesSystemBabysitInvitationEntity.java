/*
 * Holds a babysit invitation: the inviting user's id and name, alliance id and name, points,
 * military points, avatar URL, palace flag and honor, plus an error message field.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemBabysitInvitationEntity extends BaseEntity {
	private static final long serialVersionUID = 8627181041667307019L;
	public int allianceId;
	public String alliance;
	public String userName;
	public int userId;
	public int points;
	public int militaryPoints;
	public String avatarURL;
	public boolean hasPalace;
	public int honor;
	public String errorMessage;
}
