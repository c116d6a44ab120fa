/*
 * Tab page that shows the terms-of-use text from TermsOfUseEntity: onViewReady finds the text view
 * and refreshContent writes the model's termsOfUse into it.
 */
package org.pelrirel.android.v6.mvc.view.termsofuse;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.settings2.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

public final class TermsOfUseView extends
        TabFragment<TermsOfUseEntity, SettingsController> {

    /**
     * Assigned in onViewReady; null until then.
     */
    private TextView termsOfUseView;

    public TermsOfUseView() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.terms_of_use;
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public final String getTitle() {
        // Uses the same title string as the privacy page and the tab host.
        return getString(R.string.settings_terms_of_use);
    }

    @Override
    public final void onViewReady(View view) {
        termsOfUseView = (TextView) view.findViewById(R.id.termsOfUse);
    }

    @Override
    public final void refreshContent() {
        // This depends on onViewReady having assigned the view.
        termsOfUseView.setText(this.model.termsOfUse);
    }
}
