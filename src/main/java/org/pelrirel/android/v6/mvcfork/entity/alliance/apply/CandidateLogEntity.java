/*
 * Data holder for one user's record, with name, id, points and rank, plus a History array whose
 * entries each hold a from/to date span, a position, an alliance name and id, and an int event
 * code.
 */
package org.pelrirel.android.v6.mvcfork.entity.alliance.apply;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CandidateLogEntity extends BaseEntity {

	private static final long serialVersionUID = 2794848787517581765L;

	public String userName;
	public long userId;
	public long points;
	public int rank;
	public History[] histories;

	public static class History implements Serializable {

		private static final long serialVersionUID = 1233980980269401870L;

		public String fromDate;
		public String toDate;
		public String position;
		public String allianceName;
		public long allianceId;
		public int event;

	}
}
