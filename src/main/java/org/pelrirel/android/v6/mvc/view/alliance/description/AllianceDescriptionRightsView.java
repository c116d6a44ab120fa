package org.pelrirel.android.v6.mvc.view.alliance.description;

/**
 * Report-mode description view. autoLoad is on because onCreate skips loading when reportMode is
 * set, and reportMode is set here, before onCreate runs.
 */
public class AllianceDescriptionRightsView extends AllianceDescriptionView {

    public AllianceDescriptionRightsView() {
        autoLoad = true;
        reportMode = true;
    }
}
