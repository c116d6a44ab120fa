package org.pelrirel.android.v6.mvc.controller.messages2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment;

/**
 * Opens MilitaryReportFragment with the bundle the caller supplied. This callback adds to that
 * same bundle object.
 */
public final class SocialController$2 extends AbstractAsyncServiceCallback {
	final SocialController controller;
	final Bundle bundle;
	
	public SocialController$2(final SocialController controller, final Controller.ControllerListener listener, final Bundle bundle) {
		super(listener);
		this.controller = controller;
		this.bundle = bundle;
	}
	
	@Override
	public final <E extends Serializable> void onServiceResult(final E entity) {
		if (callback != null) {
			// has_generals_tab is written only for MilitaryReportResultEntity replies. For any
			// other reply type the bundle stays as the caller left it.
			if (entity instanceof MilitaryReportResultEntity) {
				bundle.putBoolean("has_generals_tab",
						((MilitaryReportResultEntity)entity).showGeneralsTab);
			}
			// No cast here, so any reply type opens the report fragment.
			final ViewRequest viewRequest = new ViewRequest<>(MilitaryReportFragment.class, entity, bundle);
			callback.onResult(viewRequest);
		}
	}
}
