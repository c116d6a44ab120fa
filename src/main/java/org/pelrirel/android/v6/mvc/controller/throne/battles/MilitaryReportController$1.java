package org.pelrirel.android.v6.mvc.controller.throne.battles;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.militaryreport.MilitaryReportResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.militaryreport.MilitaryReportFragment;

public final class MilitaryReportController$1 extends AbstractAsyncServiceCallback {
    final Bundle val$bundle;
    final MilitaryReportController this$0;

    public MilitaryReportController$1(MilitaryReportController this$0, Controller.ControllerListener listener, Bundle bundle) {
        super(listener);
        this.this$0 = this$0;
        this.val$bundle = bundle;
    }

    /**
     * Shows the result in MilitaryReportFragment together with the bundle given at construction.
     */
    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // Only a MilitaryReportResultEntity sets has_generals_tab; other results keep whatever
            // the bundle already held. The bundle is changed in place, so the object the caller
            // passed in also gets the flag.
            if (result instanceof MilitaryReportResultEntity) {
                this.val$bundle.putBoolean("has_generals_tab", ((MilitaryReportResultEntity) result).showGeneralsTab);
            }
            this.callback.onResult(new ViewRequest<>(MilitaryReportFragment.class, result, this.val$bundle));
        }
    }
}
