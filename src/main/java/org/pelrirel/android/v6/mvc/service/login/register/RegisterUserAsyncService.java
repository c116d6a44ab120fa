package org.pelrirel.android.v6.mvc.service.login.register;

import org.pelrirel.android.v6.mvc.entity.login.register.LoginRegistrationUserEntity;
import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface RegisterUserAsyncService extends AsyncService {

	@ServiceMethod("58800")
	LoginRegistrationUserEntity loadUser(@Param("username") String username);

	@ServiceMethod("58801")
	RegisterNewPlayerEntity register(@Param("userData") UserData userData,
			@Param("type") String type);

	@ServiceMethod("58802")
	LoginRegistrationUserEntity loadEmal(@Param("email") String email,
			@Param("isChange") boolean isChange);
}
