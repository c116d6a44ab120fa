/*
 * Read-only view of a ticket, implemented by both the current and the old ticket entries. It
 * extends Serializable, so every implementer is serializable.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import java.io.Serializable;

public interface ITickets extends Serializable {
    String getTicketCode();

    String getDate();

    boolean isWinning();

    int getType();

    int getPrice();
}
