package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.premium.ResourceCasketsView;

/**
 * Opens ResourceCasketsView with only the entity and no bundle. It behaves the same as
 * ResourceCasketsController$1.
 */
public final class ResourceCasketsController$2 extends AbstractAsyncServiceCallback
{
	final ResourceCasketsController controller;

	public ResourceCasketsController$2(ResourceCasketsController controller, Controller.ControllerListener listener)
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
