/*
 * Hosts a spy report as two tabs, the report page and the general page, each handed this
 * fragment's params. doTutorialReward builds the pages and their tab titles. refreshContent hides
 * the whole tab bar unless the model is a SpyReportEntity whose holding has general data
 * available.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.SpyReportEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class SpyReportFragment extends BaseTabFragment {

    @Override
    public final TabAdapter doTutorialReward() {
        // Page order sets tab order: the report page comes first and the general page second.
        List<PageView<? extends Serializable, ? extends Controller>> data = new ArrayList<>(2);

        SpyReportView spyReportView = new SpyReportView();
        spyReportView.params = params;
        data.add(spyReportView);
        SpyReportGeneralFragment generalView = new SpyReportGeneralFragment();
        generalView.params = params;
        data.add(generalView);

        return new TabAdapter(data) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> item) {
                // Tabs are titled by page type, so any page other than SpyReportView gets the
                // general title.
                String title = item instanceof SpyReportView ?
                        getString(R.string.espionage_spy_report) : getString(R.string.espionage_general);
                return createTextTab(title);
            }
        };
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        // The general tab is only shown when the report contains general data
        if (model != null && model instanceof SpyReportEntity && ((SpyReportEntity) model).holding != null
                && ((SpyReportEntity) model).holding.isGeneralAvailable
                && ((SpyReportEntity) model).holding.general != null) {
            tabBar.setVisibility(View.VISIBLE);
        } else {
            tabBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final String getTitle() {
        return getString(R.string.espionage_spy_report);
    }

    /**
     * A null result is replaced by the current model, so the base class gets the last report
     * rather than null.
     */
    @Override
    public final void onResult(int requestCode, Serializable result) {
        super.onResult(requestCode, result != null ? result : model);
    }
}
