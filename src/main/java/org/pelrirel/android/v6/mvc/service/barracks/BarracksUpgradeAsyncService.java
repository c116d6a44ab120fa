/*
 * Declares the upgrade screen requests: load by barracks type, upgrade a set of units, and the
 * paging pair that shares id 9999.
 */
package org.pelrirel.android.v6.mvc.service.barracks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BarracksUpgradeAsyncService extends AsyncService {

	@ServiceMethod("9999")
	BarracksUpgradeEntity loadNext();

	@ServiceMethod("9999")
	BarracksUpgradeEntity loadPrevious(@Param("to") String to);

	@ServiceMethod("53000")
	BarracksUpgradeEntity load(@Param("barrackType") int barrackType);

	/**
	 * units is an array of UpgradeParam, one element per unit group with its count, all sent in a
	 * single call.
	 */
	@ServiceMethod("53001")
	BarracksUpgradeEntity upgrade(@Param("barracksId") int barracksId,
			@Param("units") UpgradeParam[] units);

	/**
	 * The unit group to upgrade and how many units of it.
	 */
	class UpgradeParam implements Serializable {
		public String id;
		public int count;

		public UpgradeParam(String id, int count) {
			this.id = id;
			this.count = count;
		}
	}
}
