/*
 * Starts alliance poll requests and sends their replies on. loadCurrentPolls2, and onSuccess
 * through it, build a current-polls service whose reply is wrapped in a ViewRequest for
 * AlliancePollsTabsView and passed to callback. createNewPoll uses the same service type with
 * CreatePollCallback, whose reply goes to the controller's updateCallback instead. The nested
 * callbacks keep a reference to this controller only to reach its updateCallback, and each checks
 * its own inherited callback field before it delivers anything.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.polls;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsSinglePollView;
import org.pelrirel.android.v6.mvc.view.alliance.polls.AlliancePollsTabsView;

public final class AlliancePollsController extends BaseController {

	public final void loadCurrentPolls2() {
		// A new service and callback are built on every call; nothing is cached between loads.
		final AlliancePollsCurrentAsyncService service = getCurrentPollsService();
		service.loadCurrentPolls();
	}

	/**
	 * The returned service sends its reply on as a ViewRequest for AlliancePollsTabsView carrying
	 * the raw result; when callback is null the reply is dropped.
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
		// The question, answers, voteBy and durationHours go to the service unchanged; no check on
		// their ranges happens here.
		AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class,
				new CreatePollCallback(this, listener)).createNewPoll(question, answers, voteBy, durationHours);
	}

	/**
	 * A poll was created: the polls tabs open again with the current poll.
	 */
	public final void onSuccess() {
		// Reloads the whole list through the service instead of changing it locally, so the tabs
		// show the polls as the service now returns them.
		loadCurrentPolls2();
	}

	/**
	 * Checks its own callback field for null, but delivers the result through the controller's
	 * updateCallback, with no bundle.
	 */
	public static final class CreatePollCallback
		extends AbstractAsyncServiceCallback
	{
		  final AlliancePollsController controller;

		  public CreatePollCallback(AlliancePollsController controller, Controller.ControllerListener listener)
		  {
			  super(listener);
			  this.controller = controller;
		  }

		  @Override
		  public final <E extends Serializable> void onServiceResult(E result)
		  {
			  if (callback != null)
		      {
				  controller.updateCallback.onResult(result, null);
			  }
		  }
	}

	/**
	 * Routes the reply like CreatePollCallback, but adds a Bundle with fromRemove set to true,
	 * which marks the reply as coming from a removal.
	 */
	public static final class RemovePollCallback extends
	        AbstractAsyncServiceCallback {

	    final AlliancePollsController controller;

	    public RemovePollCallback(AlliancePollsController controller,
	            Controller.ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        if (callback != null) {
	            Bundle bundle = new Bundle();
	            bundle.putBoolean("fromRemove", true);
	            controller.updateCallback.onResult(result, bundle);
	        }
	    }
	}

	/**
	 * Builds the ViewRequest before the null check. The cast to AlliancePollsSinglePollLoadEntity
	 * therefore throws ClassCastException for any other result type, even when callback is null.
	 */
	public static final class SinglePollCallback extends AbstractAsyncServiceCallback {

	    final AlliancePollsController controller;

	    public SinglePollCallback(AlliancePollsController controller,
	            Controller.ControllerListener listener) {
	        super(listener);
	        this.controller = controller;
	    }

	    @Override
	    public final <E extends Serializable> void onServiceResult(E result) {
	        ViewRequest viewRequest = new ViewRequest<>(
	                AlliancePollsSinglePollView.class, (AlliancePollsSinglePollLoadEntity) result);
	        if (callback != null) {
	            callback.onResult(viewRequest);
	        }
	    }
	}
}
