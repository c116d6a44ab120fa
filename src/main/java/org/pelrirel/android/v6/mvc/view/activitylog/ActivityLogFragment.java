/*
 * Shows the activity log inside a ButtonDialog. onCreateView creates the binder and merges the
 * dialog title and content layout into the fragment's arguments before the superclass builds the
 * view. onContentReady then binds the list and shows activityLog, which must be assigned before
 * that point.
 */
package org.pelrirel.android.v6.mvc.view.activitylog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.diary.ActivityLogEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class ActivityLogFragment extends ButtonDialog {
    public ActivityLogEntity activityLog;
    private ActivityLogBinder presenter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new ActivityLogBinder(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("title_txt", presenter.getTitle());
        bundle.putInt("layout_r_id", R.layout.view_activity_log);
        // putAll merges into the existing arguments, so an arguments Bundle must already be set on
        // this fragment.
        getArguments().putAll(bundle);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onContentReady(View rootView) {
        super.onContentReady(rootView);
        presenter.bindViews(rootView);
        presenter.showSessionLogs(activityLog);
    }
}
