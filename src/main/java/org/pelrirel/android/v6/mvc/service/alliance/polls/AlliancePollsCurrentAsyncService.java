/*
 * Declares the current-poll requests: vote, remove, load and create. All four reply with the
 * current tab entity.
 */
package org.pelrirel.android.v6.mvc.service.alliance.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface AlliancePollsCurrentAsyncService extends AsyncService {

	/**
	 * selectedAnswerId is a boxed Integer, unlike the int ids elsewhere.
	 */
	@ServiceMethod("51400")
	AlliancePollsCurrentTabEntity vote(@Param("selectedAnswerId") Integer selectedAnswerId);

	@ServiceMethod("51401")
	AlliancePollsCurrentTabEntity remove();

	@ServiceMethod("51402")
	AlliancePollsCurrentTabEntity loadCurrentPolls();

	/**
	 * answers is sent as an array of Items, each wrapping one answer string. voteBy and duration
	 * are sent as raw ints.
	 */
	@ServiceMethod("51403")
	AlliancePollsCurrentTabEntity createNewPoll(@Param("question") String question,
			@Param("answers") Items[] answers,
			@Param("voteBy") int voteBy,
			@Param("duration") int duration);

	/**
	 * One answer of a new poll, sent as an element of "answers".
	 */
	class Items implements Serializable {
		public String answer;

		public Items(String answer) {
			this.answer = answer;
		}
	}
}
