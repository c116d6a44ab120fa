/*
 * Declares the single call that loads the wonder list as a WondersListEntity, with no arguments.
 */
package org.pelrirel.android.v6.mvc.service.wonders;

import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface WondersListAsyncService extends AsyncService {

	@ServiceMethod("67700")
	WondersListEntity load();
}
