/*
 * Provides the general tribune version of the shared message list. It sets the tribune title and,
 * when a numeric report link is tapped, loads that military report through the report async
 * service with a tribune-specific callback.
 */
package org.pelrirel.android.v6.mvc.view.messages.tribune;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.messages.tribune.TribuneController;
import org.pelrirel.android.v6.mvc.controller.messages.tribune.TribuneReportCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

public class TribuneView extends TribuneAnnouncementsView<TribuneController> {

    @Override
    public final String getTitle() {
        return getString(R.string.tribune);
    }

    @Override
    protected final void loadReport(int militaryReportId) {
        // The id is also stored under military_report_id in the bundle handed to
        // TribuneReportCallback with the controller and its listener.
        Bundle data = new Bundle();
        data.putInt("military_report_id", militaryReportId);
        TribuneController ctrl = (TribuneController) this.controller;
        AsyncServiceFactory.createAsyncService(MilitaryReportResultAsyncService.class,
                new TribuneReportCallback(ctrl, ctrl.listener, data)).loadMilitaryReportResult(militaryReportId);
    }
}
