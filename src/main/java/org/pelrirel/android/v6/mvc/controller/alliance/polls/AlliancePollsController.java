package org.pelrirel.android.v6.mvc.controller.alliance.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsTabsView;

public final class AlliancePollsController extends BaseController {

	/**
	 * Starts the current-polls request. The result arrives later through the callback built in
	 * getCurrentPollsService.
	 */
	public final void loadCurrentPolls2() {
		final AlliancePollsCurrentAsyncService service = getCurrentPollsService();
		service.loadCurrentPolls();
	}

	/**
	 * Each call builds a new service. Its callback wraps the result in a ViewRequest for
	 * AlliancePollsTabsView and drops it when callback is null.
	 */
	public final AlliancePollsCurrentAsyncService getCurrentPollsService() {
		return AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public final <E extends Serializable> void onServiceResult(E result) {
						if (callback != null) {
							ViewRequest viewRequest = new ViewRequest<>(
									AlliancePollsTabsView.class, result);
							callback.onResult(viewRequest);
						}
					}
		});
	}

	/**
	 * Sends a new poll; the reply goes to updateCallback (the create view).
	 */
	public final void createNewPoll(String question, AlliancePollsCurrentAsyncService.Items[] answers, int voteBy, int durationHours) {
		AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class,
				new AlliancePollsController$1(this, listener)).createNewPoll(question, answers, voteBy, durationHours);
	}

	/**
	 * A poll was created: the polls tabs open again with the current poll.
	 */
	public final void onSuccess() {
		loadCurrentPolls2();
	}
}
