package org.pelrirel.android.v6.mvcfork.alliance.create;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvcfork.alliance.createjoin.CreateJoinAllianceFragment;

public final class AllianceListController extends ViewControllerBase<CreateJoinAllianceFragment> {
    public AllianceListController() {
        super(CreateJoinAllianceFragment.class);
    }

    @Override
    public final void loadTab(int index) {
        // Indexes 0 and 1 each complete a ServiceCallback for that index with a null result. Any
        // other index does nothing.
        switch (index) {
            case 0:
                new ViewControllerBase.ServiceCallback(0).onServiceResult(null);
                return;
            case 1:
                new ViewControllerBase.ServiceCallback(1).onServiceResult(null);
                break;
            default:
                break;
        }
    }
}
