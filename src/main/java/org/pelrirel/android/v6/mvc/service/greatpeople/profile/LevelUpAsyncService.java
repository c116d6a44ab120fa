/*
 * Declares level-up calls with codes 57900 to 57903, and each returns a LevelUpEntity.
 */
package org.pelrirel.android.v6.mvc.service.greatpeople.profile;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.LevelUpController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.profile.LevelUpEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface LevelUpAsyncService extends AsyncService {

	/**
	 * chooseSkill, offerNew and loadLevelUp all carry personId and selectedTab; chooseSkill also
	 * carries selectedRadioButtonId.
	 */
	@ServiceMethod("57900")
	LevelUpEntity chooseSkill(@Param("personId") int personId,
			@Param("selectedRadioButtonId") int selectedRadioButtonId,
			@Param("selectedTab") int selectedTab);

	@ServiceMethod("57901")
	LevelUpEntity offerNew(@Param("personId") int personId,
			@Param("selectedTab") int selectedTab);

	/**
	 * This useItem takes LevelUpController.OldParams, the nested controller type, not the
	 * inventory package OldParams that the general and governor tab useItem takes.
	 */
	@ServiceMethod("57902")
	LevelUpEntity useItem(@Param("item") ImperialItem item,
			@Param("params") LevelUpController.OldParams params);

	@ServiceMethod("57903")
	LevelUpEntity loadLevelUp(@Param("personId") int personId,
			@Param("selectedTab") int selectedTab);
}
