package org.pelrirel.android.v6.mvc.view.alliance.description;

import android.view.View;

/**
 * Report-mode description view. autoLoad is on because onCreated skips loading when reportMode is
 * set.
 */
public class AllianceDescriptionRightsView extends AllianceDescriptionView {

    public AllianceDescriptionRightsView() {
        autoLoad = true;
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        reportMode = true;
    }
}
