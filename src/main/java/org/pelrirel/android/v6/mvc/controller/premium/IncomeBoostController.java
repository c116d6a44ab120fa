/*
 * Turns service results for the ten-hour and forty-eight-hour income screens into view requests.
 * Each nested callback passes its listener to AbstractAsyncServiceCallback when it is constructed.
 * When the service delivers a result, onServiceResult casts it to the matching entity type. Then,
 * only if the inherited callback is non-null, it hands that callback a ViewRequest for the
 * matching view.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.FortyEightHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.FortyEightHoursIncomeView;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;

public final class IncomeBoostController  extends BaseController
{

	/**
	 * Opens TenHoursIncomeView with only the entity. Unlike PremiumMainController.TenHoursIncomeCallback, no bundle is
	 * passed.
	 */
	public static final class TenHoursIncomeCallback extends AbstractAsyncServiceCallback
	{
		final IncomeBoostController controller;

		public TenHoursIncomeCallback(IncomeBoostController controller, Controller.ControllerListener listener)
		{
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result)
		{
			// With no inherited callback present, the result is dropped silently and no view
			// request is built.
			if(callback != null)
			{
				// A result of any other type fails the cast with a ClassCastException. A null
				// result passes the cast and yields a request with a null entity.
				callback.onResult(new ViewRequest(TenHoursIncomeView.class, (TenHoursIncomeEntity) result));
			}
		}
	}

	/**
	 * Opens FortyEightHoursIncomeView with only the entity. Unlike PremiumMainController.FortyEightHoursIncomeCallback, no bundle
	 * is passed.
	 */
	public static final class FortyEightHoursIncomeCallback extends AbstractAsyncServiceCallback
	{
		final IncomeBoostController controller;

		public FortyEightHoursIncomeCallback(IncomeBoostController controller, Controller.ControllerListener listener)
		{
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result)
		{
			if(callback != null)
			{
				// The same cast rule holds here: only a FortyEightHoursIncomeEntity or null gets
				// past the cast.
				callback.onResult(new ViewRequest(FortyEightHoursIncomeView.class, (FortyEightHoursIncomeEntity) result));
			}
		}
	}
}
