/*
 * Holds one page of player questions, with the form options used to ask a new one.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AskPlayerQuestionsEntity extends BaseEntity {
	public TicketEntity[] tickets;
	public int currentPage;
	public FormOptionEntity[] formOptions;
	/**
	 * Paging is driven by currentPage together with this flag, which tells whether more pages
	 * follow.
	 */
	public boolean isLastPage;
}
