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
        // List order sets tab order, so terms come first and the privacy policy second.
        List localList = new ArrayList();
        localList.add(new TermsOfUseView());
        localList.add(new PrivacyPolicyView());
        return new BaseTabFragment.TabAdapter(localList) {
            @Override
            public final View createTabView(
                    PageView<? extends Serializable, ? extends Controller> paramAnonymousPageView) {
                String str;
                // Any page that is not a TermsOfUseView gets the policy label.
                if ((paramAnonymousPageView instanceof TermsOfUseView))
                    str = TermsOfUseTabsView.this
                            .getString(R.string.settings_tab_terms);
                else
                    str = TermsOfUseTabsView.this
                            .getString(R.string.settings_tab_policy);
                return TermsOfUseTabsView.this.createTextTab(str);
            }
        };
    }

    @Override
    public final String getTitle() {
        return getString(R.string.settings_terms_of_use);
    }

    @Override
    public final void onResult(int paramInt,
            Serializable paramSerializable) {
        Object localObject = paramSerializable;
        // A null result is replaced by the current model, so the tabs receive the last loaded
        // entity rather than null.
        if (paramSerializable == null)
            localObject = this.model;
        super.onResult(paramInt, (Serializable) localObject);
    }

    /** A tab host: its tabs carry the titles, as in the other tab hosts. */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
