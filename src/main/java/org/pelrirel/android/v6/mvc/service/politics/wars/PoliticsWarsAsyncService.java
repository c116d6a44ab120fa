/*
 * Declares two argument-free politics calls: active wars under code 63000 and ended wars under
 * code 63001, each returning its own entity type.
 */
package org.pelrirel.android.v6.mvc.service.politics.wars;

import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsEndedWarsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PoliticsWarsAsyncService extends AsyncService {

	@ServiceMethod("63000")
	PoliticsActiveWarsEntity loadActiveWars();

	@ServiceMethod("63001")
	PoliticsEndedWarsEntity loadEndedWars();
}
