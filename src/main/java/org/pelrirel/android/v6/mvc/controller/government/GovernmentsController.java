/*
 * Shows GovernmentsView through ViewControllerBase and supplies callbacks that turn service
 * results into view requests. loadTab skips any service and feeds a null result straight into the
 * base class's ServiceCallback for the given tab id. BonusEffectsCallback forwards a
 * caller-supplied Bundle along with the bonus entity to BonusEffectsFragment. GovernmentsCallback
 * passes its result unchanged to GovernmentsView.
 */
package org.pelrirel.android.v6.mvc.controller.government;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsBonusEffectsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.government.BonusEffectsFragment;
import org.pelrirel.android.v6.mvc.view.government.GovernmentsView;

public final class GovernmentsController extends ViewControllerBase<GovernmentsView> {
	 public GovernmentsController() {
		super(GovernmentsView.class);
	}
	@Override
	 public final void loadTab(int viewId) {
		// Shows the view directly, without a service request
		ServiceCallback service = new ViewControllerBase.ServiceCallback(viewId);
		// Passing null as the result runs the same path a service answer would, but without any
		// data.
		service.onServiceResult(null);
	}

	public static final class BonusEffectsCallback extends AbstractAsyncServiceCallback{
		final GovernmentsController controller;
		/**
		 * Extra arguments given at construction and attached, as given, to each ViewRequest this
		 * callback builds.
		 */
		final Bundle args;

		public BonusEffectsCallback(GovernmentsController controller, ControllerListener controllerListener, Bundle b_args){
			super(controllerListener);
			this.controller = controller;
			this.args = b_args;
		}

		@Override
		public <E extends Serializable> void onServiceResult(E result){
			if (callback != null){
				// The three-argument ViewRequest carries args alongside the cast entity. A result
				// of another type throws ClassCastException.
				ViewRequest<GovernmentsBonusEffectsEntity> viewRequest = new ViewRequest<GovernmentsBonusEffectsEntity>(BonusEffectsFragment.class, (GovernmentsBonusEffectsEntity) result, args);
				callback.onResult(viewRequest);
			}
		}
	}

	public static final class GovernmentsCallback extends AbstractAsyncServiceCallback{
		final GovernmentsController controller;

		public GovernmentsCallback(GovernmentsController controller, ControllerListener controllerListener){
			super(controllerListener);
			this.controller = controller;
		}

		@Override
		 public <G extends Serializable> void onServiceResult(G result){
			if (callback != null){
				ViewRequest<G> request = new ViewRequest<G> (GovernmentsView.class, result);
				callback.onResult(request);
			}
		}
	}
}
