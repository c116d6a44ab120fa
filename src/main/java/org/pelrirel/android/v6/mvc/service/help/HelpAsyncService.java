/*
 * Declares help calls with codes 58100 to 58108 for the help home, ticket lists, single tickets,
 * the FAQ, and creating and rating answers.
 */
package org.pelrirel.android.v6.mvc.service.help;

import org.pelrirel.android.v6.mvc.entity.help.AnswerEntity;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;
import org.pelrirel.android.v6.mvc.entity.help.HelpHomeEntity;
import org.pelrirel.android.v6.mvc.entity.help.ViewTicketEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface HelpAsyncService extends AsyncService {

	@ServiceMethod("58100")
	HelpHomeEntity load();

	/**
	 * loadCMTickets, loadOwnTickets and loadAskPlayerTicketsList all return
	 * AskPlayerQuestionsEntity; only loadAskPlayerTicketsList takes a nextPage argument.
	 */
	@ServiceMethod("58101")
	AskPlayerQuestionsEntity loadCMTickets();

	/**
	 * viewTicket needs both ticketId and ticketType to name a ticket.
	 */
	@ServiceMethod("58102")
	ViewTicketEntity viewTicket(@Param("ticketId") int ticketId,
			@Param("ticketType") int ticketType);

	/**
	 * createTicket's isMessage flag and createAnswer's isCmTicket flag are separate booleans with
	 * different labels.
	 */
	@ServiceMethod("58103")
	ViewTicketEntity createTicket(@Param("subject") String subject,
			@Param("message") String message,
			@Param("typeId") int typeId,
			@Param("isMessage") boolean isMessage);

	@ServiceMethod("58104")
	FAQEntity loadFAQ();

	@ServiceMethod("58105")
	AnswerEntity createAnswer(@Param("subject") String subject,
			@Param("message") String message,
			@Param("ticketId") int ticketId,
			@Param("isCmTicket") boolean isCmTicket);

	/**
	 * rateAnswer repeats ticketId and isCmTicket next to answerId and rating, in the same order as
	 * createAnswer.
	 */
	@ServiceMethod("58106")
	AnswerEntity rateAnswer(@Param("answerId") int answerId,
			@Param("rating") int rating,
			@Param("ticketId") int ticketId,
			@Param("isCmTicket") boolean isCmTicket);

	@ServiceMethod("58107")
	AskPlayerQuestionsEntity loadOwnTickets();

	@ServiceMethod("58108")
	AskPlayerQuestionsEntity loadAskPlayerTicketsList(@Param("nextPage") int nextPage);
}
