/*
 * Declares asynchronous calls that load the other settings and set a push setting, chosen by an
 * integer type, to muted or unmuted.
 */
package org.pelrirel.android.v6.mvc.service.settings;

import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface OtherSettingsAsyncService extends AsyncService {

	@ServiceMethod("65200")
	OtherSettingsEntity changePushSettings(@Param("type") int type,
			@Param("mute") boolean mute);

	@ServiceMethod("65201")
	OtherSettingsEntity loadOtherSettings();
}
