/*
 * Declares one call, load, under code 68500. It takes username, password, email and language
 * strings plus supportedViews, a map from string keys to maps of string to string.
 */
package org.pelrirel.android.v6.mvc.service.login.register;

import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.login.register.RegisterNewPlayerEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface RegisterNewPlayerAsyncService extends AsyncService {

	@ServiceMethod("68500")
	RegisterNewPlayerEntity load(@Param("username") String username,
			@Param("password") String password,
			@Param("email") String email,
			@Param("language") String language,
			@Param("supportedViews") Map<String, Map<String, String>> supportedViews);
}
