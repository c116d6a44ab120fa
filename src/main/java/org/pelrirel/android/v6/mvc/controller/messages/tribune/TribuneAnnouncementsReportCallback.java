/*
 * Service callback that turns a report result into a request to show MilitaryReportFragment,
 * carrying the Bundle given to its constructor as extras. Nothing is sent while callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.messages.tribune;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment;

public final class TribuneAnnouncementsReportCallback extends
		AbstractAsyncServiceCallback {
	final TribuneAnnouncementsController controller;
	final Bundle bundle;

	public TribuneAnnouncementsReportCallback(
			TribuneAnnouncementsController controller,
			Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// Only a MilitaryReportResultEntity sets has_generals_tab, copied from
			// showGeneralsTab; this writes into the constructor's Bundle, so the caller's Bundle
			// changes too and must not be null for such results.
			if (result instanceof MilitaryReportResultEntity)
				bundle.putBoolean("has_generals_tab",
						((MilitaryReportResultEntity) result).showGeneralsTab);

			ViewRequest request = new ViewRequest(MilitaryReportFragment.class,
					result, bundle);
			callback.onResult(request);
		}
	}
}
