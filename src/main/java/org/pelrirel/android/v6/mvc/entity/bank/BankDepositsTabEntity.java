/*
 * Holds the bank deposits tab: banking-researched, deposit-available and gold-negative flags, an
 * int depositAmountLimit and an array of deposits that is null until assigned.
 */
package org.pelrirel.android.v6.mvc.entity.bank;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BankDepositsTabEntity extends BaseEntity {

	private static final long serialVersionUID = 757299476660188828L;
	public boolean isBankingResearched;
	public boolean isDepositAvailable;
	public boolean isGoldNegative;
	public int depositAmountLimit;
	public DepositsItem[] deposits;

	/**
	 * Each deposit keeps its gold amounts as int and timeLeft as long. Its interest is a string,
	 * so it must be parsed before any calculation.
	 */
	public static class DepositsItem implements Serializable {
		private static final long serialVersionUID = -502577457527820375L;
		public int id;
		public String type;
		public boolean isReady;
		public int goldDeposited;
		public long timeLeft;
		public String dateTaken;
		public int goldToCollect;
		public String interest;
	}
}
