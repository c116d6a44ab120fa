/*
 * Lists the positions an alliance member can be given, each as an int id and a display name.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AvailablePositionsEntity extends BaseEntity {
	private static final long serialVersionUID = -3421999054312350730L;

	public AvailablePositionsItem[] availablePositions;

	public static class AvailablePositionsItem implements Serializable {
		private static final long serialVersionUID = 144231998998088757L;
		public int id;
		public String name;
	}
}
