/*
 * Declares daily quest requests: loading, finishing all with an item, and claiming one or all
 * prizes, each returning a DailyQuestsEntity, plus a quick item purchase that returns inventory
 * items.
 */
package org.pelrirel.android.v6.mvc.service.dailyquests;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface DailyQuestsAsyncService extends AsyncService {

	@ServiceMethod("2620")
	DailyQuestsEntity load();

	@ServiceMethod("7902")
	DailyQuestsEntity finishAll(@Param("item") ImperialItem item, @Param("amount") int amount);

	@ServiceMethod("2621")
	DailyQuestsEntity claimPrize(@Param("id") long id);

	@ServiceMethod("2622")
	DailyQuestsEntity claimAllPrizes();

	/**
	 * Java names and keys differ here: form_length is sent as count, purchaseCount as quantity,
	 * and idList as itemTypes.
	 */
	@ServiceMethod("7925")
	ImperialItemsBaseEntity fastBuy(@Param("type") int type,
			@Param("count") int form_length,
			@Param("quantity") int purchaseCount,
			@Param("itemTypes") ArrayList<Integer> idList);
}
