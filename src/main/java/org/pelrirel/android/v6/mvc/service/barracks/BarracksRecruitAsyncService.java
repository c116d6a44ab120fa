/*
 * Declares the recruit screen requests: load by barracks type, hire units, and the paging pair
 * that shares id 9999.
 */
package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BarracksRecruitAsyncService extends AsyncService {

	@ServiceMethod("9999")
	BarracksRecruitEntity loadNext();

	@ServiceMethod("9999")
	BarracksRecruitEntity loadPrevious(@Param("to") String to);

	@ServiceMethod("52800")
	BarracksRecruitEntity load(@Param("barrackType") int barrackType);

	/**
	 * hire names the barracks by barracksId, while load uses barrackType. It names the unit by a
	 * String code with an int count.
	 */
	@ServiceMethod("52801")
	BarracksRecruitEntity hire(@Param("barracksId") int barracksId,
			@Param("unitCode") String unitCode,
			@Param("unitsCount") int unitsCount);
}
