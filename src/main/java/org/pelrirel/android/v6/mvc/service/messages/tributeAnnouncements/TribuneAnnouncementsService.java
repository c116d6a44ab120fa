/*
 * Declares paired send and load calls for announcements and for the tribune. Each send posts text
 * and each load fetches a numbered page. All four return TribuneAnnouncementsEntity, with codes
 * 62000 to 62003.
 */
package org.pelrirel.android.v6.mvc.service.messages.tributeAnnouncements;

import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TribuneAnnouncementsService extends AsyncService {

	@ServiceMethod("62000")
	TribuneAnnouncementsEntity sendAnnouncementsText(@Param("text") String text);

	@ServiceMethod("62001")
	TribuneAnnouncementsEntity loadAnnouncements(@Param("page") int page);

	@ServiceMethod("62002")
	TribuneAnnouncementsEntity sendTribuneText(@Param("text") String text);

	@ServiceMethod("62003")
	TribuneAnnouncementsEntity loadTribune(@Param("page") int page);
}
