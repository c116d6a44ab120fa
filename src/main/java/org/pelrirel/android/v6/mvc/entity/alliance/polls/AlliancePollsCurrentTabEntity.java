/*
 * Describes the current alliance poll. It holds the question, a vote type code and an array of
 * answers with their vote counts and percentages. Poll carries expiry, participation counts,
 * duration and the viewer's vote and removal rights.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AlliancePollsCurrentTabEntity extends BaseEntity {
	public boolean hasRightsToCreate;
	public int voteType;
	public String question;
	public Poll poll;
	public AnswersItem[] answers;

	public static class Poll implements Serializable {
		public boolean isExpired;
		public int membersVotedCount;
		public int totalMemberCount;
		public int duration;
		public boolean isUserVoted;
		public boolean hasRightsToRemove;
	}

	public static class AnswersItem implements Serializable {
		public int id;
		public String text;
		public int voteCount;
		/**
		 * percent is an int, so any fractional share is not kept; the answer percentages need not
		 * sum to exactly 100.
		 */
		public int percent;
	}
}
