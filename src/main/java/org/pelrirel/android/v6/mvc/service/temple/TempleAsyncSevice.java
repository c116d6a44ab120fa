/*
 * Declares the temple's asynchronous calls: loading chests, gifts and history, choosing a gift,
 * opening a chest, and a fast buy. Most ids run from 68200 to 68204, while fastBuy uses 7925 and
 * returns an inventory entity.
 */
package org.pelrirel.android.v6.mvc.service.temple;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChestsEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleChooseGiftEntity;
import org.pelrirel.android.v6.mvc.entity.temple.TempleHistoryEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface TempleAsyncSevice extends AsyncService {

	@ServiceMethod("68200")
	TempleChestsEntity loadChest();

	@ServiceMethod("68201")
	TempleChestsEntity loadGifts(@Param("paramId") int paramId,
			@Param("option") String option);

	@ServiceMethod("68202")
	TempleChooseGiftEntity chooseGift(@Param("type") int type);

	@ServiceMethod("68203")
	TempleHistoryEntity loadHistory();

	/**
	 * Sends itemTypes as an ArrayList of Integer alongside the type, count and quantity.
	 */
	@ServiceMethod("7925")
	ImperialItemsBaseEntity fastBuy(@Param("type") int type,
			@Param("count") int count,
			@Param("quantity") int quantity,
			@Param("itemTypes") ArrayList<Integer> itemTypes);

	/**
	 * Opening a chest sends a pack number and two flags, bonusChest and useLuckyCharnm.
	 */
	@ServiceMethod("68204")
	TempleChestsEntity openChest(@Param("pack") int pack,
			@Param("bonusChest") boolean bonusChest,
			@Param("useLuckyCharnm") boolean useLuckyCharnm);
}
