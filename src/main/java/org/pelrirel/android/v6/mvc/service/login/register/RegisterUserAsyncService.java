/*
 * Declares registration calls with codes 58800 to 58803.
 */
package org.pelrirel.android.v6.mvc.service.login.register;

import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationEmailEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationPassEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface RegisterUserAsyncService extends AsyncService {

	/**
	 * loadUser and register both return LoginRegistrationUserEntity. register takes a whole
	 * UserData object plus a type string.
	 */
	@ServiceMethod("58800")
	LoginRegistrationUserEntity loadUser(@Param("username") String username);

	@ServiceMethod("58801")
	LoginRegistrationUserEntity register(@Param("userData") UserData userData,
			@Param("type") String type);

	/**
	 * loadEmal and checkPassword each return their own type, LoginRegistrationEmailEntity and
	 * LoginRegistrationPassEntity. loadEmal adds an isChange flag to the email.
	 */
	@ServiceMethod("58802")
	LoginRegistrationEmailEntity loadEmal(@Param("email") String email,
			@Param("isChange") boolean isChange);

	@ServiceMethod("58803")
	LoginRegistrationPassEntity checkPassword(@Param("username") String username,
			@Param("password") String password);
}
