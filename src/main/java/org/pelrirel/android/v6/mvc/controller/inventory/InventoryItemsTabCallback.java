/*
 * Chooses a view for the result of an inventory-tab service call. A result with no error, whose
 * first message is not type 3, is cast to GreatManEntity and shown in CreateGreatManView.
 * Otherwise its messages are copied onto the tab entity given at construction, and the result goes
 * back to InventoryTabsFragment.
 */
package org.pelrirel.android.v6.mvc.controller.inventory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.creategreatepeople.GreatManEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.InventoryItemsTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.greatpeople2.CreateGreatManView;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryTabsFragment;

public final class InventoryItemsTabCallback extends AbstractAsyncServiceCallback
{

	final InventoryItemsController controller;
	/**
	 * Tab entity that receives the result's messages on the fallback path. The same object is
	 * changed in place.
	 */
	final InventoryItemsTabEntity tabEntity;

	public InventoryItemsTabCallback(
			final InventoryItemsController controller,
			final ControllerListener listener,
			final InventoryItemsTabEntity tabEntity)
	{
		super(listener);
		this.controller = controller;
		this.tabEntity = tabEntity;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E e)
	{
		if (callback != null)
		{

			// an error, or a first message of type 3, goes back to the items tab
			BaseEntity entity = (BaseEntity) e;
			// Short-circuiting reads messages[0] only when hasMessages is true. Example: no error
			// and no messages gives true, and no error with a first message of type 1 gives true.
			// No error with a first message of type 3 gives false, and any error gives false.
			boolean doStandardUse = !(entity.hasError() || (entity
					.hasMessages() && (entity.messages[0].type == 3)));
			if (doStandardUse)
			{
        		// A result without that error or type-3 message but not of type GreatManEntity
        		// throws ClassCastException.
        		ViewRequest<GreatManEntity>viewRequest = new ViewRequest<GreatManEntity>(
        				CreateGreatManView.class, (GreatManEntity) e);
				callback.onResult(viewRequest);
			}
			else
			{
				// Only the array reference is copied, so the tab entity and the result share one
				// messages array.
				tabEntity.messages = entity.messages;
				ViewRequest<E> viewRequest = new ViewRequest<E>(
						InventoryTabsFragment.class, e);
				callback.onResult(viewRequest);
			}
		}
	}
}
