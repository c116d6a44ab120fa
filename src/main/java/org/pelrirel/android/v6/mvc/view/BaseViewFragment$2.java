/*
 * Click listener that calls the given fragment's controller openBuyDiamonds on each tap.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;

final class BaseViewFragment$2 implements View.OnClickListener {
    final BaseViewFragment outer;

    BaseViewFragment$2(BaseViewFragment fragment) {
        outer = fragment;
    }

    @Override
    public final void onClick(View v) {
        outer.controller.openBuyDiamonds();
    }
}
