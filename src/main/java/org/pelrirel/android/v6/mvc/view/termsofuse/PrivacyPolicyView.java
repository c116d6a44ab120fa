/*
 * Tab page that shows the privacy policy text from TermsOfUseEntity: onViewReady finds the text
 * view and refreshContent writes the model's privacyPolicy into it.
 */
package org.pelrirel.android.v6.mvc.view.termsofuse;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.settings2.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

public final class PrivacyPolicyView extends
        TabFragment<TermsOfUseEntity, SettingsController> {

    /**
     * Assigned in onViewReady and written in refreshContent; null before onViewReady.
     */
    private TextView privacyPolicyView;

    public PrivacyPolicyView() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.privacy_policy;
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final String getTitle() {
        // Uses the same title string as the terms page and the tab host.
        return getString(R.string.settings_terms_of_use);
    }

    @Override
    public final void onViewReady(View view) {
        privacyPolicyView = (TextView) view
                .findViewById(R.id.privacyPolicy);
    }

    @Override
    public final void refreshContent() {
        // This depends on onViewReady having assigned the view. The text is set exactly as the
        // model holds it.
        privacyPolicyView.setText(this.model.privacyPolicy);
    }
}
