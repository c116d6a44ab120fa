package org.pelrirel.android.v6.mvc.service.barracks;

import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BarracksRecruitAsyncService extends AsyncService {

	@ServiceMethod("9999")
	BarracksRecruitUnitEntity loadNext();

	@ServiceMethod("9999")
	BarracksRecruitUnitEntity loadPrevious(@Param("to") String to);

	@ServiceMethod("52800")
	BarracksRecruitUnitEntity load(@Param("barrackType") int barrackType);

	@ServiceMethod("52801")
	BarracksRecruitUnitEntity hire(@Param("barracksId") int barracksId,
			@Param("unitCode") String unitCode,
			@Param("unitsCount") int unitsCount);
}
