package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;

/**
 * Passes a click on a village widget on to the fragment's onClick, which tells the widgets apart
 * by view id.
 */
final class VillageClickListener implements View.OnClickListener {
    private final VillageFragment fragment;

    VillageClickListener(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onClick(view);
    }
}
