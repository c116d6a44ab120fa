/*
 * Holds one page of current tickets plus an isLastPage flag for paging. Each entry exposes its
 * public fields through ITickets, so code written against that interface reads current and old
 * tickets the same way.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TavernCurrentTicketsEntity extends BaseEntity {
    private static final long serialVersionUID = 6777346662465093225L;
    public CurrentTicketsItem[] currentTickets;
    public boolean isLastPage;

    /**
     * The getters are final, so a subclass cannot change how these fields map onto ITickets.
     */
    public static class CurrentTicketsItem implements ITickets {
        private static final long serialVersionUID = -577275412526020059L;
        public String ticketCode;
        public String date;
        public int price;
        public int type;

        @Override
        public final String getTicketCode() {
            return ticketCode;
        }

        @Override
        public final String getDate() {
            return date;
        }

        @Override
        public final boolean isWinning() {
            // Always returns false, because this entry type stores no winning field.
            return false;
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
