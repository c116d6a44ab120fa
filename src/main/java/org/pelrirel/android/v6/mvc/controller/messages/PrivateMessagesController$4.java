package org.pelrirel.android.v6.mvc.controller.messages;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment;

/**
 * Opens MilitaryReportFragment with the caller's bundle, and the result is passed uncast.
 */
public final class PrivateMessagesController$4 extends AbstractAsyncServiceCallback {

	public PrivateMessagesController$4(PrivateMessagesController controller,
			Controller.ControllerListener listener, Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}

	final PrivateMessagesController controller;
	final Bundle bundle;

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// Only a MilitaryReportResultEntity sets has_generals_tab. For other types, the bundle
			// keeps any value it already had.
			if (result instanceof MilitaryReportResultEntity) {
				boolean showGeneralsTab = ((MilitaryReportResultEntity) result).showGeneralsTab;
				// The caller's bundle is written in place.
				bundle.putBoolean("has_generals_tab",
						showGeneralsTab);
			}
			callback.onResult(new ViewRequest<E>(
					MilitaryReportFragment.class, result, bundle));
		}
	}

}
