package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.TenHoursIncomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.TenHoursIncomeView;

/**
 * Opens TenHoursIncomeView with only the entity. Unlike PremiumMainController$9, no bundle is
 * passed.
 */
public final class IncomeBoostController$1 extends AbstractAsyncServiceCallback
{
	final IncomeBoostController controller;

	public IncomeBoostController$1(IncomeBoostController controller, Controller.ControllerListener listener)
	{
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result)
	{
		// With no callback, the result is dropped and no view opens.
		if(callback != null)
		{
			// The result must be a TenHoursIncomeEntity or null. Other types throw
			// ClassCastException.
			callback.onResult(new ViewRequest(TenHoursIncomeView.class, (TenHoursIncomeEntity) result));
		}
	}
}
