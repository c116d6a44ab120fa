/*
 * Research screen for economy researches, identified by category 5 and its own title string.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.kingdomsonline.android.cafebazaar.R;

public class EconomyResearchesPage extends ResearchRulesScreen {
    @Override
    public final String getTitle() {
        return getString(R.string.economy_researches);
    }

    @Override
    public final int getCategory() {
        return 5;
    }
}
