/*
 * Declares one call, sendEmail, under code 58500. It takes an email string labelled "email" and
 * returns a LoginForgotPasswordEntity.
 */
package org.pelrirel.android.v6.mvc.service.login;

import org.pelrirel.android.v6.mvc.entity.login.LoginForgotPasswordEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface LoginForgotPasswordAsyncService extends AsyncService {

	@ServiceMethod("58500")
	LoginForgotPasswordEntity sendEmail(@Param("email") String email);
}
