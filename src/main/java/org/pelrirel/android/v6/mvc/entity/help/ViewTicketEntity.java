/*
 * Holds one ticket in full, its answers, and the viewer's rights.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ViewTicketEntity extends BaseEntity {

	/**
	 * Holds the ticket's text, author and answers; canAnswer controls whether a reply is allowed.
	 */
	public TicketData ticketData;
	/**
	 * Role flags for the viewing user, kept apart from the ticket data.
	 */
	public UserRights userRights;

	public static class TicketData implements Serializable {
		public String ticketId;
		public String userId;
		public String userName;
		public String subject;
		public String message;
		public String date;
		public boolean canAnswer;
		public AnswerEntity[] answers;
	}

	public static class UserRights implements Serializable {
		public String userId;
		public boolean gm;
		public boolean admin;
	}
}
