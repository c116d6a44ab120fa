package org.pelrirel.android.v6.mvc.controller.alliance2;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;

public class AllianceProfileController extends BaseController {

    /**
     * Receives holding results from AllianceProfileController$2. While it is null, those results
     * are dropped.
     */
    public HoldingController.Callback holdingCallback;
}
