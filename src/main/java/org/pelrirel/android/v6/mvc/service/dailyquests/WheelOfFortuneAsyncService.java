/*
 * Declares the wheel calls: load, spin, respin, chest claims and prize claims. spin and respin
 * return their own WheelOfFortuneSpinEntity.
 */
package org.pelrirel.android.v6.mvc.service.dailyquests;

import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface WheelOfFortuneAsyncService extends AsyncService {

	@ServiceMethod("55800")
	WheelOfFortuneEntity claimPrize();

	/**
	 * Both claimPrize overloads carry "55800". This one adds spinId as a boxed Integer, so null
	 * can be passed, and a String taskId.
	 */
	@ServiceMethod("55800")
	WheelOfFortuneEntity claimPrize(@Param("spinId") Integer spinId,
			@Param("taskId") String taskId);

	@ServiceMethod("55801")
	WheelOfFortuneEntity claimChest(@Param("chestIndex") int chestIndex);

	@ServiceMethod("55802")
	WheelOfFortuneEntity load();

	@ServiceMethod("55803")
	WheelOfFortuneSpinEntity spin();

	@ServiceMethod("55804")
	WheelOfFortuneSpinEntity respin();
}
