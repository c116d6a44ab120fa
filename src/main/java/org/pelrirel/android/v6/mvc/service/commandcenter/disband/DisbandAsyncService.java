/*
 * Declares calls for disbanding armies. Only disband returns a MessageEntity; the loads return a
 * DisbandArmyEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.disband;

import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DisbandAsyncService extends AsyncService {

	@ServiceMethod("9999")
	DisbandArmyEntity loadNext();

	@ServiceMethod("9999")
	DisbandArmyEntity loadPrevious(@Param("to") String to);

	/**
	 * Takes the army as a String id and the count as an int. Its result is a different entity type
	 * from the loads', so it must be handled separately.
	 */
	@ServiceMethod("54300")
	MessageEntity disband(@Param("armyId") String armyId,
			@Param("quantity") int quantity);

	@ServiceMethod("54301")
	DisbandArmyEntity load();
}
