/*
 * Declares one parameterless load call, tagged "53800", that returns an AttackGeneralEntity.
 */
package org.pelrirel.android.v6.mvc.service.commandcenter.attack;

import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackGeneralEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AttackGeneralAsyncService extends AsyncService {

	@ServiceMethod("53800")
	AttackGeneralEntity load();
}
