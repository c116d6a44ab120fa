/*
 * Sends one alliance tax change and passes the service reply to updateCallback.
 * loadAllianceTaxChange builds a fresh service with a TaxChangeCallback that holds this
 * controller, then calls changeTax with the four percentages. When the reply arrives, the callback
 * passes it on with no bundle, but only if its own callback field is set.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.tax;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.tax.AllianceTaxAsyncService;

/**
 * Sends the tax change of AllianceTaxChangeView; the rest comes from BaseController.
 */
public final class AllianceTaxBaseController extends BaseController {

	/**
	 * The reply goes to updateCallback (the change tab) through TaxChangeCallback.
	 */
	public final void loadAllianceTaxChange(int woodPercent, int ironPercent, int stonePercent, int goldPercent) {
		// The four percentages go to the service unchanged; no range check happens here.
		AsyncServiceFactory.createAsyncService(AllianceTaxAsyncService.class, new TaxChangeCallback(this, listener))
				.changeTax(woodPercent, ironPercent, stonePercent, goldPercent);
	}

	public static final class TaxChangeCallback
		extends AbstractAsyncServiceCallback
	{
		  final AllianceTaxBaseController controller;

		  public TaxChangeCallback(AllianceTaxBaseController controller, Controller.ControllerListener listener)
		  {
			  super(listener);
			  this.controller = controller;
		  }

		  @Override
		  public final <E extends Serializable> void onServiceResult(E result)
		  {
			  if (callback != null)
		      {
		    	  // Delivery uses the controller's updateCallback, not the callback that was
		    	  // checked, so the controller must be non-null.
		    	  controller.updateCallback.onResult(result, null);
			  }
		  }
	}
}
