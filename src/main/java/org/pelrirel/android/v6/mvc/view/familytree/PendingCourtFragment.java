/*
 * Lists people waiting to join the court, using the list from PendingPersonView with an accept
 * button. Choosing a member sends that person's id to OtherSetsAsyncService.acceptToCourt, and the
 * result is handled by a PendingPersonCallback.
 */
package org.pelrirel.android.v6.mvc.view.familytree;

import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.FamilyTreeController2;
import org.pelrirel.android.v6.mvc.controller.greatpeople.familytree.PendingPersonCallback;
import org.pelrirel.android.v6.mvc.entity.greatpeople.familytree.FamilyMember;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.OtherSetsAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

public class PendingCourtFragment extends PendingPersonView {
    @Override
    public final String getTitle() {
        return getStringSafely(R.string.great_people_pending_court);
    }

    @Override
    protected final String getButtonText() {
        return getStringSafely(R.string.great_people_accept);
    }

    @Override
    protected final boolean isPendingToCourt() {
        // Returns true; the pending-marriages screen does not override this method and keeps the
        // base value.
        return true;
    }

    /**
     * The result goes to PendingPersonCallback along with this fragment's params.
     */
    @Override
    protected final void onPersonSelected(FamilyMember item) {
        FamilyTreeController2 controller = this.controller;
        int personId = item.getId();
        OtherSetsAsyncService courtService = AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
                new PendingPersonCallback(controller, controller.listener, params));
        courtService.acceptToCourt(personId);
    }
}
