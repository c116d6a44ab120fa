/*
 * Declares two politics views: battles of the day, paged by pageOffset, and the warrior of the day
 * for a selected date.
 */
package org.pelrirel.android.v6.mvc.service.politics.battlesoftheday;

import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.WarriorOfTheDayEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PoliticsBattlesOfTheDayAsyncService extends AsyncService {

	@ServiceMethod("62800")
	PoliticsBattlesOfTheDayEntity showBattlesOfTheDay(@Param("pageOffset") int pageOffset);

	/**
	 * selectedDate is passed as a String, not a date type, so this signature enforces no format.
	 */
	@ServiceMethod("62801")
	WarriorOfTheDayEntity showWarriorOfTheDay(@Param("selectedDate") String selectedDate);
}
