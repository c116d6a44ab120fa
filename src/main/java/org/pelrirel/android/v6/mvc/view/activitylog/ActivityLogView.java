/*
 * Shows the activity log as a page whose model is an ActivityLogEntity, delegating all view work
 * to ActivityLogBinder. The binder is created before super.onCreateView runs, and getTitle,
 * onViewReady and refreshContent all delegate to it.
 */
package org.pelrirel.android.v6.mvc.view.activitylog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class ActivityLogView extends BaseViewFragment<ActivityLogEntity, OverviewController> {
    private ActivityLogBinder binder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binder = new ActivityLogBinder(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final String getTitle() {
        return binder.getTitle();
    }

    @Override
    public final void onViewReady(View rootView) {
        binder.bindViews(rootView);
    }

    @Override
    public final void refreshContent() {
        // Pushes the page's current model into the list, replacing whatever rows the adapter held.
        binder.showSessionLogs(model);
    }

    public final boolean isAutoRefresh() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_activity_log;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
