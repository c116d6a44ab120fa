package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.ResourceCasketsView;

/**
 * Has no methods of its own. Both of its nested callbacks open ResourceCasketsView.
 */
public final class ResourceCasketsController  extends BaseController
{

	/**
	 * Opens ResourceCasketsView with only the entity and no bundle. It behaves the same as
	 * GameOfLuckPrizeCallback.
	 */
	public static final class ReceiveCasketCallback extends AbstractAsyncServiceCallback
	{
		final ResourceCasketsController controller;

		public ReceiveCasketCallback(ResourceCasketsController controller, Controller.ControllerListener listener)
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
				// The result must be a ResourceCasketsEntity or null. Other types throw
				// ClassCastException.
				callback.onResult(new ViewRequest(ResourceCasketsView.class, (ResourceCasketsEntity) result));
			}
		}
	}

	/**
	 * Opens ResourceCasketsView with only the entity and no bundle. It behaves the same as
	 * ReceiveCasketCallback.
	 */
	public static final class GameOfLuckPrizeCallback extends AbstractAsyncServiceCallback
	{
		final ResourceCasketsController controller;

		public GameOfLuckPrizeCallback(ResourceCasketsController controller, Controller.ControllerListener listener)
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
				// The result must be a ResourceCasketsEntity or null. Other types throw
				// ClassCastException.
				callback.onResult(new ViewRequest(ResourceCasketsView.class, (ResourceCasketsEntity) result));
			}
		}
	}
}
