/*
 * Declares the edit screen's two requests, load and save. Both reply with the edit entity, so a
 * save returns the same shape of state as a load.
 */
package org.pelrirel.android.v6.mvc.service.alliance.description;

import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEditEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AllianceDescriptionEditAsyncService extends AsyncService {

	@ServiceMethod("50700")
	AllianceDescriptionEditEntity loadDescriptionEdit();

	/**
	 * The full text is sent under the description key.
	 */
	@ServiceMethod("50701")
	AllianceDescriptionEditEntity doDescriptionEdit(@Param("description") String description);
}
