/*
 * Declares two asynchronous email confirmation calls. One takes no arguments, and the other sends
 * a new address under the "email" key.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.ConfirmEmailEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ConfirmEmailAsyncService extends AsyncService {

	@ServiceMethod("64900")
	ConfirmEmailEntity confirmEmail();

	@ServiceMethod("64901")
	ConfirmEmailEntity confirmNewEmail(@Param("email") String email);
}
