package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.VaultView;

/**
 * Has no fields or methods of its own. Its nested VaultCallback opens VaultView.
 */
public final class VaultController  extends BaseController
{
	/**
	 * Opens VaultView with only the entity. It matches PremiumMainController.VaultCallback.
	 */
	public static final class VaultCallback extends AbstractAsyncServiceCallback
	{
		final VaultController controller;

		public VaultCallback(VaultController controller, Controller.ControllerListener listener)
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
}
