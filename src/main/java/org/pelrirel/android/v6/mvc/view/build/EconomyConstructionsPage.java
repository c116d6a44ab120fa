/*
 * Build page for economy constructions; its category 3 goes into the params bundle that
 * BaseBuildPage builds after loading.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.kingdomsonline.android.cafebazaar.R;

public class EconomyConstructionsPage extends BaseBuildPage {
    @Override
    public final String getTitle() {
        return getString(R.string.economy_constructions);
    }

    @Override
    public final int getCategory() {
        return 3;
    }
}
