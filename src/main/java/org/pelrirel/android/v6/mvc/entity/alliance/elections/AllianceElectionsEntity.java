/*
 * Describes an alliance leader election. It holds whether the viewer has voted, the remaining vote
 * time as an int, and two leader records with name, user id, vote count and avatar URL.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.elections;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceElectionsEntity extends BaseEntity {
	private static final long serialVersionUID = 8402042337502245695L;
	public boolean hasVoted;
	public int voteTimeLeft;
	public CurrentLeader currentLeader;
	public CandidateLeader candidateLeader;

	/**
	 * CurrentLeader and CandidateLeader declare identical fields but are distinct types. Code that
	 * handles both needs separate handling or copying between them.
	 */
	public static class CurrentLeader implements Serializable {
		private static final long serialVersionUID = -9056951482564530516L;
		public String userName;
		public int userId;
		public int voteCount;
		public String avatarUrl;
	}

	public static class CandidateLeader implements Serializable {
		private static final long serialVersionUID = 4266673190544255650L;
		public String userName;
		public int userId;
		public int voteCount;
		public String avatarUrl;
	}
}
