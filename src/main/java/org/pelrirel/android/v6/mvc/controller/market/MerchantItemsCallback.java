/*
 * Callback that merges each service result into a MerchantEntity held since construction, then
 * sends that merged entity to MarketTabsView. The held object is reused and mutated across
 * results, so any code sharing it sees the new values.
 */
package org.pelrirel.android.v6.mvc.controller.market;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.entity.market.MerchantEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.market.MarketTabsView;

public final class MerchantItemsCallback extends AbstractAsyncServiceCallback {

	final MerchantListController merchantListController;
	/**
	 * Supplies the fields that results do not overwrite; it must not be null when a result
	 * arrives.
	 */
	final MerchantEntity entity;

	public MerchantItemsCallback(MerchantListController tradeActions,
			Controller.ControllerListener listener, MerchantEntity entity) {
		super(listener);
		this.merchantListController = tradeActions;
		this.entity = entity;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E entity) {
		if (callback != null) {
			// The result must be an ImperialItemsBaseEntity, or the cast throws
			// ClassCastException. Only messages, items and the diamond count are replaced. The
			// merge happens only when callback is set.
			ImperialItemsBaseEntity newEntity = (ImperialItemsBaseEntity) entity;
			this.entity.messages = newEntity.messages;
			this.entity.imperialItem = newEntity.imperialItems;
			this.entity.availableDiamonds = newEntity.availableDiamonds;
			ViewRequest<MerchantEntity> viewRequest = new ViewRequest<MerchantEntity>(
					MarketTabsView.class, this.entity);
			callback.onResult(viewRequest);
		}

	}
}
