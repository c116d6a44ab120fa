/*
 * Provides the announcements version of the shared tribune message list. It sets the announcements
 * title, and when a numeric report link in a message is tapped, it requests that military report
 * through an async report service.
 */
package org.pelrirel.android.v6.mvc.view.messages.tribune;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.messages.tribune.TribuneAnnouncementsController;
import org.pelrirel.android.v6.mvc.controller.messages.tribune.TribuneAnnouncementsReportCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

public class AnnouncementsView extends TribuneAnnouncementsView<TribuneAnnouncementsController> {

    @Override
    public final String getTitle() {
        return getString(R.string.announcements_messages);
    }

    @Override
    protected final void loadReport(int militaryReportId) {
        // The report id goes into the bundle under military_report_id, so the callback receives it
        // together with the controller and the controller's listener.
        Bundle data = new Bundle();
        data.putInt("military_report_id", militaryReportId);
        TribuneAnnouncementsController ctrl = (TribuneAnnouncementsController) this.controller;
        AsyncServiceFactory.createAsyncService(MilitaryReportResultAsyncService.class,
                new TribuneAnnouncementsReportCallback(ctrl, ctrl.listener, data)).loadMilitaryReportResult(militaryReportId);
    }
}
