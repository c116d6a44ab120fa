/*
 * Declares the startup request, which sends the device description, screen sizes, density,
 * identifiers, language and referrer in one call and replies with a login entity.
 */
package org.pelrirel.android.v6.mvc.service;

import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.login.LoginEntity;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface StartupAsyncService extends AsyncService {

	/**
	 * All eight arguments carry Param keys, so each one is sent; sizeMap is a raw Map.
	 */
	@ServiceMethod("50000")
	LoginEntity sendInitialData(@Param("deviceInfo") String deviceInfo,
			@Param("sizeMap") Map sizeMap,
			@Param("osVersion") String osVersion,
			@Param("density") double density,
			@Param("deviceHash") String deviceHash,
			@Param("deviceId") String deviceId,
			@Param("languageCode") String languageCode,
			@Param("referrer") String referrer);
}
