package org.pelrirel.android.v6.mvc.controller.dailyquests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsTabsView;

/**
 * Callback for the service result
 */
public final class DailyQuestsController$3 extends AbstractAsyncServiceCallback {
	/**
	 * Controller that created this callback
	 */
	final DailyQuestsController dailyQuestsController;
	/**
	 * Entity that receives the loaded items
	 */
	final DailyQuestsEntity dailyQuestsEntity;

	/**
	 * Constructor
	 * 
	 * @param controller the {@link DailyQuestsController} which instantiates this
	 * @param controllerListener the {@link ControllerListener} for the parent class
	 * @param e the entity that receives the loaded items
	 */
	public DailyQuestsController$3(
			final DailyQuestsController controller,
			ControllerListener controllerListener, DailyQuestsEntity e) {
		super(controllerListener);
		this.dailyQuestsController = controller;
		// The entity is kept by reference, so the assignments in onServiceResult change the
		// caller's object.
		this.dailyQuestsEntity = e;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		// Nothing is copied and no view opens while no callback is registered.
		if (callback != null) {
			// The cast throws unless the result is an ImperialItemsBaseEntity; its messages, items
			// and diamonds replace those fields on the stored entity, which is then shown instead
			// of the result itself.
			ImperialItemsBaseEntity itemsEntity = (ImperialItemsBaseEntity) entity;
			dailyQuestsEntity.messages = itemsEntity.messages;
			dailyQuestsEntity.ioItems = itemsEntity.imperialItems;
			dailyQuestsEntity.availableDiamonds = itemsEntity.availableDiamonds;
			ViewRequest request = new ViewRequest(DailyQuestsTabsView.class,
					dailyQuestsEntity);
			callback.onResult(request);
		}
	}
}
