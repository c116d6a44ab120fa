/*
 * Whatever result the holding controller reports, ignores both the result and its arguments and
 * refreshes the village fragment through the static refreshAfterDialog helper.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;

final class VillageFyberResultCallback implements HoldingController.Callback {
    final VillageFragment fragment;

    VillageFyberResultCallback(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle args) {
        VillageFragment.refreshAfterDialog(this.fragment);
    }
}
