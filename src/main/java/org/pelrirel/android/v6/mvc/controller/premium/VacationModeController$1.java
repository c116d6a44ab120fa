package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.VacationModView;

/**
 * Opens VacationModView with only the entity. Unlike PremiumMainController$5, no bundle is passed.
 */
public final class VacationModeController$1 extends AbstractAsyncServiceCallback
{
	final VacationModeController controller;

	public VacationModeController$1(VacationModeController controller, Controller.ControllerListener listener)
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
			// The result must be a VacantionModEntity or null. Other types throw
			// ClassCastException.
			callback.onResult(new ViewRequest(VacationModView.class, (VacantionModEntity) result));
		}
	}
}
