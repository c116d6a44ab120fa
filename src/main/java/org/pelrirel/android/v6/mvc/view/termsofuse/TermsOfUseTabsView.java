/*
 * Hosts the terms-of-use and privacy-policy pages as two tabs. doTutorialReward builds the tab
 * adapter with both pages and gives each tab a text label chosen by page type. onResult passes
 * this fragment's own model to the base whenever a tab reports a null result.
 */
package org.pelrirel.android.v6.mvc.view.termsofuse;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class TermsOfUseTabsView extends BaseTabFragment {

    public TermsOfUseTabsView() {
    }

    @Override
    public final BaseTabFragment.TabAdapter doTutorialReward() {
        // Order in this list is the tab order: terms first, privacy second.
        List localList = new ArrayList();
        localList.add(new TermsOfUseView());
        localList.add(new PrivacyPolicyView());
        return new BaseTabFragment.TabAdapter(localList) {
            @Override
            public final View createTabView(
                    PageView<? extends Serializable, ? extends Controller> page) {
                String title;
                // Any page that is not a TermsOfUseView gets the policy label; with these two
                // pages that is the privacy page.
                if ((page instanceof TermsOfUseView))
                    title = TermsOfUseTabsView.this
                            .getString(R.string.settings_tab_terms);
                else
                    title = TermsOfUseTabsView.this
                            .getString(R.string.settings_tab_policy);
                return TermsOfUseTabsView.this.createTextTab(title);
            }
        };
    }

    @Override
    public final String getTitle() {
        return getString(R.string.settings_terms_of_use);
    }

    @Override
    public final void onResult(int tabIndex,
            Serializable result) {
        Object localObject = result;
        // A null result is replaced by this fragment's model, so the base receives a value instead
        // of null.
        if (result == null)
            localObject = this.model;
        super.onResult(tabIndex, (Serializable) localObject);
    }

    /** A tab host: its tabs carry the titles, as in the other tab hosts. */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
