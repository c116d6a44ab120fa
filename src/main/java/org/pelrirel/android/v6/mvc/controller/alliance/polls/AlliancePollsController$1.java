package org.pelrirel.android.v6.mvc.controller.alliance.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AlliancePollsController$1
	extends AbstractAsyncServiceCallback
{
	  final AlliancePollsController controller;

	  public AlliancePollsController$1(AlliancePollsController controller, Controller.ControllerListener listener)
	  {
		  super(listener);
		  this.controller = controller;
	  }

	  @Override
	  public final <E extends Serializable> void onServiceResult(E result)
	  {
		  // When callback is null the result is dropped. Otherwise it goes to the controller's
		  // updateCallback with no bundle.
		  if (callback != null)
	      {
			  controller.updateCallback.onResult(result, null);
		  }
	  }
}
