/*
 * Declares a load and sendMail. sendMail passes five strings under the names "OS", "mail",
 * "subject", "body" and "attachment", so the attachment is also sent as a String.
 */
package org.pelrirel.android.v6.mvc.service.contactus;

import org.pelrirel.android.v6.mvc.entity.help.ContactUsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface ContactUsAsyncService extends AsyncService {

	@ServiceMethod("55600")
	ContactUsEntity sendMail(@Param("OS") String OS,
			@Param("mail") String mail,
			@Param("subject") String subject,
			@Param("body") String body,
			@Param("attachment") String attachment);

	@ServiceMethod("55601")
	ContactUsEntity load();
}
