/*
 * Declares one asynchronous call that sends a friend invite. Its two ids are long rather than int,
 * and it also sends a username and an integer loginType.
 */
package org.pelrirel.android.v6.mvc.service.social;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SocialAsyncService extends AsyncService {

	@ServiceMethod("66000")
	RequestResultEntity friendInvite(@Param("userId") long userId,
			@Param("friendId") long friendId,
			@Param("username") String username,
			@Param("loginType") int loginType);
}
