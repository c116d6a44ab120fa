/*
 * Declares one asynchronous call, id 64800, that sends the current and the new password under the
 * "current" and "newPass" keys.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ChangePasswordAsyncService extends AsyncService {

	@ServiceMethod("64800")
	ChangePasswordEntity changePassword(@Param("current") String current,
			@Param("newPass") String newPass);
}
