/*
 * Declares one asynchronous call that loads the terms of use for a language string and sends a
 * fromSettings flag alongside.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TermsOfUseAsyncService extends AsyncService {

	@ServiceMethod("65500")
	TermsOfUseEntity loadTermsOfUse(@Param("language") String language,
			@Param("fromSettings") boolean fromSettings);
}
