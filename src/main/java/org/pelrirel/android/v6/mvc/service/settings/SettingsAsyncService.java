/*
 * Declares three argument-free asynchronous calls. Two return SettingsEntity, while loadPrivacy
 * returns PrivacyEntity from the gdpr entity package.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.gdpr.PrivacyEntity;
import org.pelrirel.android.v6.mvc.entity.settings.SettingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface SettingsAsyncService extends AsyncService {

	@ServiceMethod("65400")
	SettingsEntity load();

	@ServiceMethod("65401")
	SettingsEntity loadIncognito();

	@ServiceMethod("65402")
	PrivacyEntity loadPrivacy();
}
