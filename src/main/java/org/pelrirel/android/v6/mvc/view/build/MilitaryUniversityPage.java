/*
 * University page for military research, identified by category 2 and its own title string.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.kingdomsonline.android.cafebazaar.R;

public class MilitaryUniversityPage extends ResearchFragment {
    @Override
    public final String getTitle() {
        return getString(R.string.military_university);
    }

    @Override
    public final int getCategory() {
        return 2;
    }
}
