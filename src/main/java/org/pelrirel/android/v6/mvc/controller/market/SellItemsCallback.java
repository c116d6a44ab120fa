/*
 * Callback that merges each service result into a MarketSellEntity held since construction, then
 * sends that same entity to MarketSellTabFragment. The held object is mutated in place, so every
 * holder of it sees the merged values.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.market.MarketSellEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.market.MarketSellTabFragment;

public final class SellItemsCallback extends AbstractAsyncServiceCallback {

	final SellListController sellListController;
	/**
	 * Keeps the fields a result does not overwrite; it must be non-null when a result arrives.
	 */
	final MarketSellEntity entity;

	public SellItemsCallback(SellListController tradeActions,
			Controller.ControllerListener listener, MarketSellEntity entity) {
		super(listener);
		this.sellListController = tradeActions;
		this.entity = entity;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			// The result must be an ImperialItemsBaseEntity, or the cast throws
			// ClassCastException. Only messages, items and the diamond count are replaced, and the
			// merge runs only when callback is set.
			ImperialItemsBaseEntity newEntity = (ImperialItemsBaseEntity) entity;
			this.entity.messages = newEntity.messages;
			this.entity.imperialItems = newEntity.imperialItems;
			this.entity.availableDiamonds = newEntity.availableDiamonds;
			ViewRequest<MarketSellEntity> viewRequest = new ViewRequest<MarketSellEntity>(
					MarketSellTabFragment.class, this.entity);
			callback.onResult(viewRequest);
		}

	}
}
