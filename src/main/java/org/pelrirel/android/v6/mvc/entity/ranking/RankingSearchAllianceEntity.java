/*
 * Holds alliance search results as minimal entries with only an id, a name and a member count;
 * they carry no rank and do not implement RankingModel.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RankingSearchAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = -8927879364687171864L;

	public AlliancesItem[] alliances;

	public static class AlliancesItem implements Serializable {

		private static final long serialVersionUID = -552499149752039167L;

		public int id;
		public String name;
		public int memberCount;
	}

}
