/*
 * Declares the loan tab requests: load, pay off a loan, and take a loan. Each replies with the
 * loans tab entity.
 */
package org.pelrirel.android.v6.mvc.service.bank;

import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface BankLoansAsyncService extends AsyncService {

	@ServiceMethod("52300")
	BankLoansTabEntity loadLoans();

	@ServiceMethod("52301")
	BankLoansTabEntity loanPayOff(@Param("loanId") int loanId);

	/**
	 * Both takeLoan overloads share id 52302. This one sends only type; the other sends amount and
	 * period.
	 */
	@ServiceMethod("52302")
	BankLoansTabEntity takeLoan(@Param("type") String type);

	@ServiceMethod("52302")
	BankLoansTabEntity takeLoan(@Param("amount") long amount, @Param("period") int period);
}
