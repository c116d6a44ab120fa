/*
 * University research page, identified by category 1 and its own title string.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.kingdomsonline.android.cafebazaar.R;

public class UniversityPage extends ResearchFragment {
    @Override
    public final String getTitle() {
        return getString(R.string.university);
    }

    @Override
    public final int getCategory() {
        return 1;
    }
}
