/*
 * Declares one argument-free asynchronous call, id 66500, that loads the throne hall army tabs as
 * a ThroneHallArmyEntity.
 */
package org.pelrirel.android.v6.mvc.service.thronehall.army;

import org.pelrirel.android.v6.mvc.entity.thronehall.army.ThroneHallArmyEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ThroneHallArmyAsyncService extends AsyncService {

	@ServiceMethod("66500")
	ThroneHallArmyEntity loadTabs();
}
