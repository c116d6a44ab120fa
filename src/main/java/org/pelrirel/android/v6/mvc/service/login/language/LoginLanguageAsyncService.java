/*
 * Declares one call without arguments, load, under code 58700, and it returns a
 * LoginLanguageEntity.
 */
package org.pelrirel.android.v6.mvc.service.login.language;

import org.pelrirel.android.v6.mvc.entity.login.language.LoginLanguageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface LoginLanguageAsyncService extends AsyncService {

	@ServiceMethod("58700")
	LoginLanguageEntity load();
}
