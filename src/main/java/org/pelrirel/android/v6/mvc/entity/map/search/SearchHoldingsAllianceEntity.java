/*
 * Wraps holdings rows, each with a name, a distance and an x/y pair. The array and the names stay
 * null until they are assigned.
 */
package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SearchHoldingsAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = 5375791202932429848L;
	public HoldingsItem[] holdings;

	public static class HoldingsItem implements Serializable {
		private static final long serialVersionUID = -963852654647438723L;

		public String name;
		public int distance;
		public int x;
		public int y;
	}
}
