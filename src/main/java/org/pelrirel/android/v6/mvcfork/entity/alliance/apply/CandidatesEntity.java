/*
 * Data holder for one page of applicants to an alliance: the alliance's name and id, its free slot
 * count, a Candidate array and an isLastPage flag for paging. Each Candidate holds a user id and
 * name, points, rank, a message, military points and a date string.
 */
package org.pelrirel.android.v6.mvcfork.entity.alliance.apply;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CandidatesEntity extends BaseEntity {

	private static final long serialVersionUID = -6001676106117014994L;

	public String allianceName;
	public long allianceId;
	public Candidate[] candidates;
	public int freeSlots;
	public boolean isLastPage;

	public static class Candidate implements Serializable {

		private static final long serialVersionUID = -1807531546146642985L;

		public long userId;
		public String userName;
		public long points;
		public int rank;
		public String message;
		public long militaryPoints;
		public String date;

	}
}
