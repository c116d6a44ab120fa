/*
 * Declares asynchronous calls that load achievements, load the quest list, or open a quest tab by
 * id. The last two both return QuestsEntity.
 */
package org.pelrirel.android.v6.mvc.service.quests;

import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface QuestsAsyncService extends AsyncService {

	@ServiceMethod("64400")
	AchievementsEntity loadAchievments();

	@ServiceMethod("64401")
	QuestsEntity openTab(@Param("questsTabId") int questsTabId);

	@ServiceMethod("64402")
	QuestsEntity loadQuests();
}
