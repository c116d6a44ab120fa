/*
 * Declares one call, code 61500, that returns the same MessagesHomeViewEntity as loadHome but
 * under a different code.
 */
package org.pelrirel.android.v6.mvc.service.messages;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesHomeViewEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface MessagesHomeAsyncService extends AsyncService {

	@ServiceMethod("61500")
	MessagesHomeViewEntity load();
}
