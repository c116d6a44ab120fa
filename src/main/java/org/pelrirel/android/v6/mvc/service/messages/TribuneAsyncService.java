/*
 * Declares one call, code 61600, that loads the tribune with no arguments into a
 * TribuneAnnouncementsEntity.
 */
package org.pelrirel.android.v6.mvc.service.messages;

import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TribuneAsyncService extends AsyncService {

	@ServiceMethod("61600")
	TribuneAnnouncementsEntity loadTribune();
}
