/*
 * Declares calls with codes 57600 to 57603 that load the governors or the generals in defense, or
 * remove one person from either group.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface GeneralsGovernorsAsyncService extends AsyncService {

	@ServiceMethod("57600")
	GovernorsEntity loadGovernors();

	/**
	 * Both remove calls take personId together with personPosition. Each returns the entity of the
	 * group it removes from, GeneralsInDefenseEntity or GovernorsEntity.
	 */
	@ServiceMethod("57601")
	GeneralsInDefenseEntity removeGeneralInDefense(@Param("personId") int personId,
			@Param("personPosition") int personPosition);

	@ServiceMethod("57602")
	GovernorsEntity removeGovernor(@Param("personId") int personId,
			@Param("personPosition") int personPosition);

	@ServiceMethod("57603")
	GeneralsInDefenseEntity loadGeneralsInDefense();
}
