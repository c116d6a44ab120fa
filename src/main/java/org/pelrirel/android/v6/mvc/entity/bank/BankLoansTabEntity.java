/*
 * Holds the bank loans tab: an array of LoansItem entries, a Status record with start and end
 * dates, amount, hourly payment, cost and period, and a BankInfo that holds a LoanV2 array and an
 * int selected value.
 */
package org.pelrirel.android.v6.mvc.entity.bank;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BankLoansTabEntity extends BaseEntity {

	private static final long serialVersionUID = -8665722086930333357L;
	public LoansItem[] loans;
	public Status status;
	public BankInfo newBankInfo;

	/**
	 * LoansItem and Status declare no serialVersionUID, so Java derives one from each class's
	 * shape, and any field change alters it.
	 */
	public static class LoansItem implements Serializable {
		public String type;
		public String typeString;
		public int amount;
		public int paymentPerHour;
		public int amountToPayOff;
	}

	public static class Status implements Serializable {
		public int id;
		public String startDate;
		public String endDate;
		public int amount;
		public int paymentPerHour;
		public int paymentWillCostYou;
		public int period;
		public String type;
		public String typeString;
	}

	public static class BankInfo implements Serializable {
		private static final long serialVersionUID = -1303158445916489243L;
		public int selected;
		public LoanV2[] newLoans;
	}

	/**
	 * LoanV2 widens amount and amountToPayOff to long and adds a float interestPercent, while
	 * LoansItem keeps int amounts and type strings. The two classes aren't interchangeable.
	 */
	public static class LoanV2 implements Serializable {
		private static final long serialVersionUID = -1371454725598626583L;
		public long amount;
		public int paymentPerHour;
		public long amountToPayOff;
		public int period;
		public float interestPercent;
	}
}
