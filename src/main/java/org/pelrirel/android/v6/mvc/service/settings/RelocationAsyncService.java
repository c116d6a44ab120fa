/*
 * Declares one argument-free asynchronous call, id 65300, that returns a RelocationEntity.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface RelocationAsyncService extends AsyncService {

	@ServiceMethod("65300")
	RelocationEntity loadRelocation();
}
