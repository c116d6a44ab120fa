/*
 * Holds one page of past tickets with an isLastPage flag. Unlike current tickets, each entry here
 * stores whether it won.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TavernOldTicketsEntity extends BaseEntity {

	private static final long serialVersionUID = 6415394449083774246L;

	public OldTicketsItem[] oldTickets;
	public boolean isLastPage;

	/**
	 * The getters are final and return the public fields unchanged.
	 */
	public static class OldTicketsItem implements ITickets {
		private static final long serialVersionUID = -9077092188707805426L;
		public String ticketCode;
		public String date;
		public int type;
		public int price;
		public boolean isWinning;

		@Override
		public final String getTicketCode() {
			return ticketCode;
		}

		@Override
		public final String getDate() {
			return date;
		}

		/**
		 * Returns the stored isWinning field, so old tickets can report a win while current
		 * tickets always report false.
		 */
		@Override
		public final boolean isWinning() {
			return isWinning;
		}

		@Override
		public final int getType() {
			return type;
		}

		@Override
		public final int getPrice() {
			return price;
		}
	}
}
