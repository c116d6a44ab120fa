/*
 * Holds an alliance relations message: its text, an error message, and the other alliance's id,
 * name, members, points, military points, avatar URL, and current and new standings.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemAllianceRelationsEntity extends BaseEntity {
	private static final long serialVersionUID = 3395677108980486130L;
	public String text;
	public Alliance alliance;
	public String errorMessage;

	public static class Alliance implements Serializable {
		private static final long serialVersionUID = 1289234301911875199L;
		public int id;
		public String name;
		public int members;
		public int points;
		public int militaryPoints;
		public String avatarURL;
		public int newStandings; 
		public int currentStandings; 
	}
}
