/*
 * Shows the current-tickets tab. refreshContent replaces the list with the model's tickets and
 * restarts paging. Each later page loaded through loadCurrentTickets2 comes back to onResult,
 * where its tickets are appended and its last-page flag is copied onto the model, which isLastPage
 * reads.
 */
package org.pelrirel.android.v6.mvc.view.tavern;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.tavern.TavernController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernCurrentTicketsEntity;

/**
 * The implementation of tab for current tickets in Tavern module.
 */
public class TavernCurrentTicketsView extends TavernTicketsListView {

    @Override
    protected final boolean isLastPage() {
        // With no model, reports the last page so scrolling loads nothing.
        if (model == null) {
            return true;
        }
        return ((TavernCurrentTicketsEntity) model).isLastPage;
    }

    @Override
    public final void refreshContent() {
        tickets.clear();
        addTickets(((TavernCurrentTicketsEntity) model).currentTickets);
        itemCount = tickets.size();
        // Reset to 0 so that the next scroll to the end requests page 1.
        pageIndex = 0;
        super.refreshContent();
    }

    @Override
    protected final void loadPage(int index) {
        ((TavernController) controller).loadCurrentTickets2(index);
    }

    @Override
    public final void onResult(Object result, Bundle bundle) {
        setLoadingVisible(false);
        showEntityMessages((BaseEntity) result);
        if (result instanceof TavernCurrentTicketsEntity) {
            TavernCurrentTicketsEntity entity = (TavernCurrentTicketsEntity) result;
            addTickets(entity.currentTickets);
            // Kept in step with tickets, because the scroll check in the base class compares
            // against it.
            itemCount = tickets.size();
            ((TavernCurrentTicketsEntity) model).isLastPage = entity.isLastPage;
            reload();
        }
    }

    @Override
    public final Object[] loadItems() {
        return tickets.toArray(new TavernCurrentTicketsEntity.CurrentTicketsItem[tickets.size()]);
    }

}
