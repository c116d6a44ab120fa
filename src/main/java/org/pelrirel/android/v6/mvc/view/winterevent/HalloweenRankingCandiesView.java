/*
 * Adapts the ranking page for candies: it sets the header label and puts a candy icon at the left
 * of the player's own score.
 */
package org.pelrirel.android.v6.mvc.view.winterevent;

import android.view.View;

import org.kingdomsonline.android.cafebazaar.R;

public class HalloweenRankingCandiesView extends SpecialEventRankingView {
    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // playerHitsView is only assigned in the superclass's onViewReady, so this call must come
        // after it.
        playerHitsView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bonbon, 0, 0, 0);
    }

    @Override
    protected final String getHeaderLabel() {
        return getStringSafely(R.string.halloween_ranking_candies);
    }
}
