/*
 * Describes influence over a realm: the current lords as text, the allianceRelationId and lordsFor
 * values, and a list of alliances with name, id, share percent and castle count.
 */
package org.pelrirel.android.v6.mvc.entity.politics.influencerange;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PoliticsInfluenceRangeEntity extends BaseEntity {

	private static final long serialVersionUID = -5659758634260814718L;
	public String currentLordsOfRealm;
	public AlliancesItem[] alliances;
	public int allianceRelationId;
	public int lordsFor;

	public static class AlliancesItem implements Serializable {
		private static final long serialVersionUID = -2687258474205490289L;
		public String name;
		public int allianceId;
		/**
		 * A double, so fractional shares keep their decimals.
		 */
		public double percent;
		public int castles;
	}
}
