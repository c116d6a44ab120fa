package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.VaultView;

/**
 * Opens VaultView with only the entity. It matches PremiumMainController$3.
 */
public final class VaultController$1 extends AbstractAsyncServiceCallback
{
	final VaultController controller;

	public VaultController$1(VaultController controller, Controller.ControllerListener listener)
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
