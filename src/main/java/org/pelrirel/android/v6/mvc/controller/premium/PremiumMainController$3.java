package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.VaultView;

/**
 * Opens VaultView. Unlike its siblings it keeps no bundle, so the view gets only the entity.
 */
public final class PremiumMainController$3 extends AbstractAsyncServiceCallback
{
	final PremiumMainController controller;

	public PremiumMainController$3(PremiumMainController controller, Controller.ControllerListener listener)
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
			// The result must be a VaultEntity or null. Other types throw ClassCastException.
			callback.onResult(new ViewRequest(VaultView.class, (VaultEntity) result));
		}
	}
}
