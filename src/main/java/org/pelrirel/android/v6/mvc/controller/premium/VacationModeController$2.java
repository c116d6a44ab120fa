package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.login.vacation.VacationView2;

/**
 * Opens the login VacationView2 with a village entity and asks for the view stack to be cleared.
 */
public final class VacationModeController$2 extends AbstractAsyncServiceCallback
{
	final VacationModeController controller;

	public VacationModeController$2(VacationModeController controller, Controller.ControllerListener listener)
	{
		super(listener);
		this.controller = controller;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result)
	{
		if(callback != null)
		{
			// The result must be a VillageEntity or null. Other types throw ClassCastException.
			ViewRequest viewRequest = new ViewRequest(VacationView2.class, (VillageEntity) result);
			// This is set before onResult so that the listener receives a request already marked
			// to clear the stack.
			viewRequest.clearStack = true;
			callback.onResult(viewRequest);
		}
	}
}
