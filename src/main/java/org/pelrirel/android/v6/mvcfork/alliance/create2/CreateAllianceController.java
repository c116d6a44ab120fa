/*
 * Replaces openAlliance so that it fetches create-or-join data through CreateAllianceAsyncService.
 * The anonymous callback wraps the returned entity in a ViewRequest for CreateJoinAllianceFragment
 * and hands it to the inherited listener.
 */
package org.pelrirel.android.v6.mvcfork.alliance.create2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.createalliance.CreateAllianceAsyncService;
import org.pelrirel.android.v6.mvcfork.alliance.createjoin.CreateJoinAllianceFragment;

public final class CreateAllianceController extends OverviewController {

	@Override
	public final void openAlliance() {
		AsyncServiceFactory.createAsyncService(
		// Service
				CreateAllianceAsyncService.class,
				// View
				new AsyncServiceCallbackForView(listener,
						CreateJoinAllianceFragment.class) {

					@Override
					public final <E extends Serializable> void onServiceResult(
							final E entity) {
						// Builds the view request itself, naming the same fragment class that was
						// passed to the constructor.
						callback.onResult(new ViewRequest<E>(
								CreateJoinAllianceFragment.class, entity));
					}
				}).getCreateJoinData();
	}
}
