/*
 * Declares poll calls, all returning PollsEntity: loading polls, sending an answer, and receiving
 * a reward.
 */
package org.pelrirel.android.v6.mvc.service.polls;

import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

public interface PollsAsyncService extends AsyncService {

	@ServiceMethod("63100")
	PollsEntity loadPolls();

	@ServiceMethod("63101")
	PollsEntity sendAnswer(@Param("type") int type,
			@Param("id") int id,
			@Param("text") String text);

	/**
	 * Shares code 63101 with the overload above. The two differ only in whether text is one String
	 * or an Integer array.
	 */
	@ServiceMethod("63101")
	PollsEntity sendAnswer(@Param("type") int type,
			@Param("id") int id,
			@Param("text") Integer[] text);

	@ServiceMethod("63102")
	PollsEntity receiveReward();
}
