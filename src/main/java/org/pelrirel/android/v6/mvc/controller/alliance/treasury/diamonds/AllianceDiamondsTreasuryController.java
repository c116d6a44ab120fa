/*
 * Loads tab content for DiamondsTreasuryView. The request id selects the actions service or the
 * quotas service, and a ServiceCallback carrying the same id returns the result.
 */
package org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryQuotasService;
import org.pelrirel.android.v6.mvc.view.alliance.diamondtreasury.DiamondsTreasuryView;

public final class AllianceDiamondsTreasuryController extends ViewControllerBase<DiamondsTreasuryView> {

    public AllianceDiamondsTreasuryController() {
        super(DiamondsTreasuryView.class);
    }

    @Override
    public final void loadTab(int requestId) {
        // Id 0 loads actions and id 1 loads quotas, and each calls load() on a newly created
        // service. Other ids are ignored, and no service is created for them.
        switch (requestId) {
            case 0:
                AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class,
                        new ServiceCallback(requestId)).load();
                break;
            case 1:
                AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryQuotasService.class,
                        new ServiceCallback(requestId)).load();
                break;
        }
    }
}
