/*
 * Declares one parameterless call, loadRealmInfo, tagged "53400", that returns a CalendarEntity
 * and extends the same AsyncService base as the other interfaces here.
 */
package org.pelrirel.android.v6.mvc.service.calendar;

import org.pelrirel.android.v6.mvc.entity.calendar.CalendarEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface CalendarService extends AsyncService {

	@ServiceMethod("53400")
	CalendarEntity loadRealmInfo();
}
