/*
 * Lists diplomatic proposals together with a rights flag. Each entry holds an alliance id, a name,
 * an end date, and two relation ids: relationId and toRelationId.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.diplomacy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AllianceDiplomacyReceivedSentEntity extends BaseEntity {
	private static final long serialVersionUID = 9013036863912120721L;
	public boolean hasRights;
	public AlliancesItem[] alliances;

	public static class AlliancesItem implements Serializable {
		private static final long serialVersionUID = 1858789150978207216L;
		public int id;
		/**
		 * toRelationId and relationId are separate ints, so an entry can carry two different
		 * relation values at once.
		 */
		public int toRelationId;
		public int relationId;
		public String endDate;
		public String name;
	}
}
