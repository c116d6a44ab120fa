/*
 * Declares privacy-setting and data calls with codes 56900 to 56906. They return a
 * RequestResultEntity, a RecordEmailEntity or a PrivacyEntity, and each argument is labelled by
 * its @Param name.
 */
package org.pelrirel.android.v6.mvc.service.gdpr;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.RecordEmailEntity;
import org.pelrirel.android.v6.mvc.entity.gdpr.PrivacyEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface GDPRService extends AsyncService {

	@ServiceMethod("56900")
	RequestResultEntity updateSetting(@Param("settingId") int settingId,
			@Param("status") boolean status);

	/**
	 * Both eraseData overloads carry code 56901. Only this one labels a password, so the
	 * no-argument form carries the same code with no labelled argument.
	 */
	@ServiceMethod("56901")
	RequestResultEntity eraseData(@Param("password") String password);

	@ServiceMethod("56901")
	RequestResultEntity eraseData();

	/**
	 * settingIds is declared as the concrete ArrayList of Integer, not as a List, so callers must
	 * pass an ArrayList.
	 */
	@ServiceMethod("56902")
	RequestResultEntity agreeSettings(@Param("settingIds") ArrayList<Integer> settingIds);

	@ServiceMethod("56903")
	RecordEmailEntity cancelErasure();

	@ServiceMethod("56904")
	PrivacyEntity cancelExportPrivateData();

	@ServiceMethod("56905")
	PrivacyEntity exportPrivateData(@Param("mail") String mail);

	@ServiceMethod("56906")
	RecordEmailEntity sendEmail(@Param("enteredEmail") String enteredEmail);
}
