/*
 * Declares the chat request: one call that posts a message of a given chat type and replies with a
 * plain request result.
 */
package org.pelrirel.android.v6.mvc.service;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ChatServise extends AsyncService {

	@ServiceMethod("68000")
	RequestResultEntity sendChatMessage(@Param("chatType") int chatType,
			@Param("message") String message);
}
