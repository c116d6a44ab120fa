/*
 * Routes taps on village action views to the owning fragment: a view whose tag is an Integer runs
 * that action, and an untagged view clears the selection and redraws the bottom bar.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;

final class VillageActionClickListener extends BaseViewFragment<VillageEntity, OverviewController>.ViewClickListener {
    final VillageFragment fragment;

    VillageActionClickListener(VillageFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onViewClick(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            // The tag must be an Integer, since any other tag type makes this cast throw
            // ClassCastException.
            this.fragment.handleAction(((Integer) tag).intValue());
            return;
        }
        this.fragment.clearSelection();
        this.fragment.refreshBottomBar();
    }
}
