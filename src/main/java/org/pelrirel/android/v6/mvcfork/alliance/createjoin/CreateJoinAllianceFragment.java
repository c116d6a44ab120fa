/*
 * Hosts the join and create alliance pages as two tabs, join first, each with a text tab label
 * chosen by page type. Messages on the model are cleared after each header refresh. A null result
 * is replaced by the current model before it is passed to the base onResult.
 */
package org.pelrirel.android.v6.mvcfork.alliance.createjoin;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class CreateJoinAllianceFragment extends BaseTabFragment {

    @Override
    public final TabAdapter doTutorialReward() {
        // The order pages are added in sets the tab order.
        List<PageView<?, ?>> pages = new ArrayList<PageView<?, ?>>();
        pages.add(new JoinAllianceFragment());
        pages.add(new CreateAllianceFragment());

        return new TabAdapter(pages) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> page) {
                // Every page that is not a JoinAllianceFragment gets the create title.
                String label = page instanceof JoinAllianceFragment ? CreateJoinAllianceFragment.this.getStringSafely(R.string.join_title)
                        : CreateJoinAllianceFragment.this.getStringSafely(R.string.create_title);
                View createTextTab = CreateJoinAllianceFragment.this.createTextTab(label);
                return createTextTab;
            }
        };
    }

    @Override
    public final void refreshHeader() {
        super.refreshHeader();
        // Messages are dropped only after the base header refresh has run, so later refreshes no
        // longer see them on this model.
        if (model != null && ((BaseEntity) model).hasMessages()) {
            ((BaseEntity) model).messages = null;
        }
    }

    @Override
    public final void onResult(int requestType, Serializable result) {
        // A null result is replaced by the current model, which may itself be null.
        super.onResult(requestType, result != null ? result : model);
    }

    @Override
    public final String getTitle() {
        return getString(R.string.create_alliance);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
