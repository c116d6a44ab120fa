/*
 * Handles a click on a babysat account's remove control in the babysitters list. It shows the
 * loading indicator on the adapter's view, then asks a new async babysitters service to remove
 * that account by id. A controller callback is passed along with the request.
 */
package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.settings.babysitters.BabysittersRightsController;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersAsyncService;

final class BabysatAccountRemoveClickListener implements View.OnClickListener {
    final BabysittersListView.ListAdapter adapter;
    final BabysittersEntity.BabysatAccountsItem item;

    BabysatAccountRemoveClickListener(BabysittersListView.ListAdapter listAdapter, BabysittersEntity.BabysatAccountsItem babysatAccountsItem) {
        adapter = listAdapter;
        item = babysatAccountsItem;
    }

    @Override
    public final void onClick(View view) {
        // The indicator is shown before the request starts, and nothing here hides it again.
        adapter.view.showLoadingIndicator();
        // The id comes from the item captured when the listener was built, so a click acts on the
        // account of the row it was attached to.
        int id = item.id;
        // A new service and callback are made on every click. The callback gets the adapter's
        // controller and that controller's listener.
        BabysittersAsyncService service = AsyncServiceFactory.createAsyncService(BabysittersAsyncService.class, new BabysittersRightsController.BabysatAccountRemoveCallback(adapter.controller, adapter.controller.listener));

        service.removeBabysatAcc(id);
    }
}
