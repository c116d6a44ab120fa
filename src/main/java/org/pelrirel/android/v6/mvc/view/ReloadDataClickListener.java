/*
 * A click listener that, on each tap, hides the focused keyboard and then reloads the data of the
 * BaseViewFragment it holds.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;

final class ReloadDataClickListener implements View.OnClickListener {
    final BaseViewFragment outer;

    ReloadDataClickListener(BaseViewFragment fragment) {
        outer = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The keyboard is hidden before reloadData starts.
        outer.hideFocusedKeyboard();
        outer.reloadData();
    }
}
