/*
 * Holds ticket shop data: sold tickets, a reward, diamond and gold balances stored as longs, an
 * array of ticket packs and one ImperialItem.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class TavernLoadBuyTicketsEntity extends BaseEntity {
	private static final long serialVersionUID = -4668641670452918834L;
	public int soldTickets;
	public int reward;
	public long availableDiamonds;
	public long availableGold;
	public TicketPack[] ticketPacks;
	public ImperialItem ioItems;

	/**
	 * Each pack lists an amount and its costs in diamonds, gold and item count. These are ints,
	 * narrower than the long balances above.
	 */
	public static class TicketPack implements Serializable {
		private static final long serialVersionUID = 9105591158951639436L;
		public int amount;
		public int diamonds;
		public int gold;
		public int itemCountCost;
	}
}
