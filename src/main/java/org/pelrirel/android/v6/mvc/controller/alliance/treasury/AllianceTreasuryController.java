/*
 * Controller with no behaviour beyond what it inherits from BaseController. It holds a
 * serializable value type that groups four long resource amounts, each set once in the
 * constructor.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class AllianceTreasuryController extends BaseController {

	public static class Resource implements Serializable {
		private static final long serialVersionUID = 8302606151599413202L;
		private long gold;
		private long wood;
		private long iron;
		private long stone;

		public Resource(long gold, long wood, long iron, long stone) {
			super();
			this.gold = gold;
			this.wood = wood;
			this.iron = iron;
			this.stone = stone;
		}
	}
}
