/*
 * Holds an alliance invitation: the inviter's id, name and position, the alliance's id, name,
 * member count, points, military points and avatar URL, and an error message field.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemAllianceInvitationEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public int inviterId;
	public String inviter;
	public String inviterPosition;
	public Alliance alliance;
	public String errorMessage;
	
	public static class Alliance implements Serializable {
		private static final long serialVersionUID = 1L;
		public int id;
		public String name;
		public int members;
		public int points;
		public int militaryPoints;
		public String avatarURL;
	}

}
