/*
 * Receives the player's own relatives list requested by RelativesController.openRelatives and
 * asks, through the inherited callback, for RelativesView. When callback is null the result is
 * dropped.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.RelativesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople.familytree.RelativesView;

public final class RelativesViewCallback2 extends
		AbstractAsyncServiceCallback {

	final RelativesController controller;

	public RelativesViewCallback2(RelativesController controller,
			ControllerListener listener) {
		super(listener);
		this.controller = controller;
	}

	@Override
	public <E extends Serializable> void onServiceResult(E serializable) {
		if (callback != null) {
			// This two-argument ViewRequest passes no bundle, unlike RelativesBundleCallback; a
			// result that is not a RelativesEntity makes the cast throw ClassCastException.
			ViewRequest viewRequest = new ViewRequest<RelativesEntity>(
					RelativesView.class, (RelativesEntity) serializable
			);
			callback.onResult(viewRequest);
		}
	}
}
