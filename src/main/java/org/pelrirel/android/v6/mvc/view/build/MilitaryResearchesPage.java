/*
 * Research screen for military researches, identified by category 6 and its own title string.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.kingdomsonline.android.cafebazaar.R;

public class MilitaryResearchesPage extends ResearchRulesScreen {
    @Override
    public final String getTitle() {
        return getString(R.string.military_researches);
    }

    @Override
    public final int getCategory() {
        return 6;
    }
}
