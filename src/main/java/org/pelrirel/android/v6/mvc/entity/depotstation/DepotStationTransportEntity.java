/*
 * Holds resource transport data: flags for busy depot stations, for origin at the capital or a
 * distant holding, and for alliance membership. Further flags tell whether any resource, and which
 * of wood, stone or iron, can be sent. Each HoldingsItem carries an id, name, capacity and its
 * wood, stone and iron, with no gold field.
 */
package org.pelrirel.android.v6.mvc.entity.depotstation;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class DepotStationTransportEntity extends BaseEntity {

	private static final long serialVersionUID = -1988218671769498585L;

	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = 2895374150970892506L;

		public static class Resources implements Serializable {

			private static final long serialVersionUID = -293872826665430550L;

			public long wood;
			public long stone;
			public long iron;
		}

		public int id;
		public String name;
		public Resources resources;
		public long capacity;
	}

	public boolean allDepotStationsBusy;
	public boolean isFromCapital;
	public boolean isFromDistantHolding;
	public boolean isInAlliance;
	public boolean hasAnyResourceToSend;
	public boolean hasWoodToSend;
	public boolean hasStoneToSend;
	public boolean hasIronToSend;
	public HoldingsItem holdings[];
}
