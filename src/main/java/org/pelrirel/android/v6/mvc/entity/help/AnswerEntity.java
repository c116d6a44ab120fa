/*
 * Holds one answer on a help ticket, with its author, date, text and rating state.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AnswerEntity extends BaseEntity {

	public String answerId;
	public String userName;
	public String date;
	public String message;
	/**
	 * Shows whether the viewer may rate this answer; rating holds the current value.
	 */
	public boolean canRate;
	public int rating;

}
