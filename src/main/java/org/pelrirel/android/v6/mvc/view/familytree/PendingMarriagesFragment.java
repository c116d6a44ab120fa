/*
 * Lists people pending marriage, using the list from PendingPersonView with a marry button.
 * Choosing a member starts the marriage flow for that person's id through
 * MarryAsyncService.openMarry, and the result is handled by a MarryPersonCallback2.
 */
package org.pelrirel.android.v6.mvc.view.familytree;

import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.FamilyTreeController2;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.MarryPersonCallback2;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyMember;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.MarryAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

public class PendingMarriagesFragment extends PendingPersonView {
    @Override
    public final String getTitle() {
        return getStringSafely(R.string.great_people_pending_marriages);
    }

    @Override
    protected final String getButtonText() {
        return getStringSafely(R.string.great_people_marry);
    }

    /**
     * The result goes to MarryPersonCallback2 along with this fragment's params.
     */
    @Override
    protected final void onPersonSelected(FamilyMember member) {
        // Reads the inherited controller so that both the callback and its listener come from the
        // same instance.
        FamilyTreeController2 controller = this.controller;
        int personId = member.getId();
        MarryAsyncService marryService = AsyncServiceFactory.createAsyncService(MarryAsyncService.class,
                new MarryPersonCallback2(controller, controller.listener, params));
        marryService.openMarry(personId);
    }
}
