package org.pelrirel.android.v6.mvc.controller.alliance.tax;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceTaxBaseController$1
	extends AbstractAsyncServiceCallback
{
	  final AllianceTaxBaseController controller;

	  public AllianceTaxBaseController$1(AllianceTaxBaseController controller, Controller.ControllerListener listener)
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
