/*
 * Declares asynchronous load and receive calls for two timed income bonuses, one of ten hours and
 * one of forty-eight hours. Each load and receive pair shares its result entity.
 */
package org.pelrirel.android.v6.mvc.service.premium;

import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PreniumIncomeAsyncService extends AsyncService {

	/**
	 * Only the ten-hour receive takes an argument, a "resource" string. The forty-eight-hour
	 * receive sends none.
	 */
	@ServiceMethod("63900")
	TenHoursIncomeEntity receiveTenHoursIncome(@Param("resource") String resource);

	@ServiceMethod("63901")
	TenHoursIncomeEntity loadTenHoursIncome();

	@ServiceMethod("63902")
	FortyEightHoursIncomeEntity loadForthyEightHoursIncome();

	@ServiceMethod("63903")
	FortyEightHoursIncomeEntity receiveForthyEightHoursIncome();
}
