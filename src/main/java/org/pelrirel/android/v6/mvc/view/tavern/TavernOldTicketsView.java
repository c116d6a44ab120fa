/*
 * Shows the player's past tavern tickets as a paged list. Pages come from TavernAsyncService and
 * arrive back in onResult, which appends them to the shared tickets list and reloads the view.
 * Tapping a winning ticket loads the inventory so that the result opens the chest view.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.mvc.controller.tavern.TavernController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.ITickets;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernOldTicketsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.tavern.TavernAsyncService;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryChestFragment;

public class TavernOldTicketsView extends TavernTicketsListView {
	
	@Override
	public void onItemClicked(View view, int pos, Object item) {
		// Losing tickets only get the base handling, and no inventory request is made.
		super.onItemClicked(view, pos, (ITickets) item);
		if (((ITickets)item).isWinning()) {
			showLoadingIndicator();

			InventoryAsyncService inventoryService = AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
					new AsyncServiceCallbackForView(((TavernController)controller).listener, InventoryChestFragment.class));
			inventoryService.loadInventory();
		}
	}

	@Override
	protected boolean isLastPage() {
		// With no model yet, the list reports its last page so that no further pages are
		// requested.
		if (model == null) {
			return true;
		}
		return ((TavernOldTicketsEntity) model).isLastPage;
	}

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		// Set after the base setup has run.
		enabled = true;
	}

	@Override
	public void refreshContent() {
		// Rebuilds from the model's first batch, so the count and page index restart together.
		// Paging then resumes from page 0.
		tickets.clear();
		addTickets(((TavernOldTicketsEntity) model).oldTickets);
		itemCount = tickets.size();
		pageIndex = 0;
		super.refreshContent();
	}

	@Override
	protected void loadPage(int p) {
		// The page callback is bound to the controller, so results return through it rather than
		// straight to a target view.
		TavernController controller1 = (TavernController) controller;
		TavernAsyncService tavernService = AsyncServiceFactory
				.createAsyncService(TavernAsyncService.class,
						new TavernController.TicketsPageCallback(controller1, controller1.listener));
		tavernService.loadOldTickets(p);
	}

	@Override
	public void onResult(Object result, Bundle bundle) {
		// Clears loading and shows any entity messages before the type check, so this also happens
		// for results of other types.
		setLoadingVisible(false);
		showEntityMessages((BaseEntity) result);
		if (result instanceof TavernOldTicketsEntity) {
			TavernOldTicketsEntity tavernTickets = (TavernOldTicketsEntity) result;
			addTickets(tavernTickets.oldTickets);
			itemCount = tickets.size();
			// Copies the last-page flag into the model so that isLastPage stops paging after the
			// final page.
			if (model != null) {
				((TavernOldTicketsEntity) model).isLastPage = tavernTickets.isLastPage;
			}
			reload();
		}		
	}
	
	@Override
	public Object[] loadItems() {
		TavernOldTicketsEntity.OldTicketsItem[] array = new TavernOldTicketsEntity.OldTicketsItem[tickets.size()];
		// The tickets are typed here as OldTicketsItem, and the exact-size array is filled and
		// returned.
		return (TavernOldTicketsEntity.OldTicketsItem[]) tickets.toArray(array);
	}
}
