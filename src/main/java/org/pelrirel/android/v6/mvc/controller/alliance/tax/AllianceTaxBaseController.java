package org.pelrirel.android.v6.mvc.controller.alliance.tax;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.tax.AllianceTaxAsyncService;

/**
 * Sends the tax change of AllianceTaxChangeView; the rest comes from BaseController.
 */
public final class AllianceTaxBaseController extends BaseController {

	/**
	 * The reply goes to updateCallback (the change tab) through AllianceTaxBaseController$1.
	 */
	public final void loadAllianceTaxChange(int woodPercent, int ironPercent, int stonePercent, int goldPercent) {
		AsyncServiceFactory.createAsyncService(AllianceTaxAsyncService.class, new AllianceTaxBaseController$1(this, listener))
				.changeTax(woodPercent, ironPercent, stonePercent, goldPercent);
	}
}
