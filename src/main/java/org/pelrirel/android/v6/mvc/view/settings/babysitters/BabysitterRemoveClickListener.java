/*
 * Removes one of the player's own babysitters when its remove control is clicked. The adapter's
 * view shows a loading indicator, then a new async service is asked to run removeMyBabysitter with
 * the row item's id. A controller callback receives the result.
 */
package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.settings.babysitters.BabysittersRightsController;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersAsyncService;

final class BabysitterRemoveClickListener implements View.OnClickListener {
    final BabysittersListView.ListAdapter adapter;
    final BabysittersEntity.BabysittersItem item;

    BabysitterRemoveClickListener(BabysittersListView.ListAdapter listAdapter, BabysittersEntity.BabysittersItem babysittersItem) {
        adapter = listAdapter;
        item = babysittersItem;
    }

    @Override
    public final void onClick(View view) {
        adapter.view.showLoadingIndicator();
        int id = item.id;
        // This pairs BabysitterRemoveCallback with removeMyBabysitter. Both use the adapter's
        // controller and its listener.
        BabysittersAsyncService service = AsyncServiceFactory.createAsyncService(BabysittersAsyncService.class, new BabysittersRightsController.BabysitterRemoveCallback(adapter.controller, adapter.controller.listener));
        service.removeMyBabysitter(id);
    }
}
