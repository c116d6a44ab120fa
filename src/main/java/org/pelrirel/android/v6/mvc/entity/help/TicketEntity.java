/*
 * Holds a summary row for a help ticket, with each value kept as a String.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import java.io.Serializable;

public class TicketEntity implements Serializable {
	public String tickedId;
	public String name;
	public String date;
	/**
	 * Kept as a String rather than a number, so the count needs parsing before any arithmetic.
	 */
	public String repliesCount;
	public String subject;
	public String message;
}
