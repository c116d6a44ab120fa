/*
 * Routes two vacation-related service results to their views. VacationSettingsCallback casts its
 * result to VacantionModEntity and requests VacationModView. LoginVacationCallback casts its
 * result to VillageEntity and requests VacationView2 with clearStack set. Both hand their listener
 * to AbstractAsyncServiceCallback and do nothing when the inherited callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.login.vacation.VacationView2;
import org.pelrirel.android.v6.mvc.view.premium.VacationModView;

public final class VacationModeController  extends BaseController
{
	/**
	 * Opens VacationModView with only the entity. Unlike PremiumMainController.VacationModeCallback, no bundle is passed.
	 */
	public static final class VacationSettingsCallback extends AbstractAsyncServiceCallback
	{
		final VacationModeController controller;

		public VacationSettingsCallback(VacationModeController controller, Controller.ControllerListener listener)
		{
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result)
		{
			if(callback != null)
			{
				callback.onResult(new ViewRequest(VacationModView.class, (VacantionModEntity) result));
			}
		}
	}

	public static final class LoginVacationCallback extends AbstractAsyncServiceCallback
	{
		final VacationModeController controller;

		public LoginVacationCallback(VacationModeController controller, Controller.ControllerListener listener)
		{
			super(listener);
			this.controller = controller;
		}

		@Override
		public final <E extends Serializable> void onServiceResult(E result)
		{
			if(callback != null)
			{
				// A result that is not a VillageEntity throws a ClassCastException before any
				// request exists. A null result yields a request with a null entity.
				ViewRequest viewRequest = new ViewRequest(VacationView2.class, (VillageEntity) result);
				// The flag is set before onResult, so the receiver gets the request with the flag
				// already in place. No other callback in these controllers touches clearStack.
				viewRequest.clearStack = true;
				callback.onResult(viewRequest);
			}
		}
	}
}
