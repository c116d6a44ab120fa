/*
 * Declares government calls with codes 57000 to 57004. loadGovernments and activateGovernment
 * return GovernmentsEntity, and the three additional-bonus calls return
 * GovernmentsBonusEffectsEntity.
 */
package org.pelrirel.android.v6.mvc.service.governments;

import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface GovernmentsAsyncService extends AsyncService {

	@ServiceMethod("57000")
	GovernmentsEntity loadGovernments();

	@ServiceMethod("57001")
	GovernmentsEntity activateGovernment(@Param("id") int id);

	@ServiceMethod("57002")
	GovernmentsBonusEffectsEntity setAdditinalBonusses();

	/**
	 * generateAdditinalBonusses is the only bonus call that takes an argument, the governmentId.
	 */
	@ServiceMethod("57003")
	GovernmentsBonusEffectsEntity generateAdditinalBonusses(@Param("governmentId") int governmentId);

	@ServiceMethod("57004")
	GovernmentsBonusEffectsEntity openAdditinalBonusses();
}
