/*
 * Declares one call, loadGoogleSetName, under code 68300. It labels two strings, chosenName and
 * then accountName, and returns a LoginRegistrationUserEntity.
 */
package org.pelrirel.android.v6.mvc.service.login.register;

import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface LoginRegistrationUserAsyncSevrvice extends AsyncService {

	@ServiceMethod("68300")
	LoginRegistrationUserEntity loadGoogleSetName(@Param("chosenName") String chosenName,
			@Param("accountName") String accountName);
}
