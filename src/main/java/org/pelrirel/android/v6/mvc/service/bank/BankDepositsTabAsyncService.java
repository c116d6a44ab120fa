/*
 * Declares the deposit tab requests: load, make a deposit, and draw a deposit by id. Each replies
 * with the deposits tab entity.
 */
package org.pelrirel.android.v6.mvc.service.bank;

import org.pelrirel.android.v6.mvc.entity.bank.BankDepositsTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BankDepositsTabAsyncService extends AsyncService {

	@ServiceMethod("52200")
	BankDepositsTabEntity loadDeposits();

	/**
	 * The duration is sent as a String, and the amount as the raw int slider value.
	 */
	@ServiceMethod("52201")
	BankDepositsTabEntity makeDeposit(@Param("depositDuration") String depositDuration,
			@Param("sliderInput") int sliderInput);

	@ServiceMethod("52202")
	BankDepositsTabEntity drawDeposit(@Param("depositId") int depositId);
}
