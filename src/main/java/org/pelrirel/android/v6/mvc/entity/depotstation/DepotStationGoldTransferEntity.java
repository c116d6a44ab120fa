/*
 * Holds gold transfer data: current gold, supply wagon count, capacity, and amounts to send and
 * receive. It lists the alliance members to choose from, each by id and name. The selected member
 * carries its own time, gold to arrive and receive, and tax.
 */
package org.pelrirel.android.v6.mvc.entity.depotstation;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class DepotStationGoldTransferEntity extends BaseEntity {

	private static final long serialVersionUID = -6875388459235085250L;

	public static class SelectedMember implements Serializable {

		private static final long serialVersionUID = 8325993543108233847L;

		public int id;
		public String name;
		public String time;
		public long goldToArrive;
		public long goldToReceive;
		public long tax;
	}

	public static class AllianceMembersItem implements Serializable {

		private static final long serialVersionUID = 5122006278281251564L;

		public int id;
		public String name;		
	}

	public int gold;
	public SelectedMember selectedMember;
	public AllianceMembersItem allianceMembers[];
	public long supplyWagonCount;
	public long goldToSend;
	public long goldToReceive;
	public int capacity;
}
