/*
 * Declares one call, load, under code 58600. It takes newLanguage as a string and returns a
 * LoginRegistrationUserEntity from the register entity package.
 */
package org.pelrirel.android.v6.mvc.service.login.language;

import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ChangeLanguageAsyncService extends AsyncService {

	@ServiceMethod("58600")
	LoginRegistrationUserEntity load(@Param("newLanguage") String newLanguage);
}
