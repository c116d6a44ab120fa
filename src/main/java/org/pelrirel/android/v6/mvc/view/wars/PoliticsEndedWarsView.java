/*
 * Sets up the shared war list for ended wars. It supplies the title, the empty-list text, and
 * labels that name the first participant winner and the second one loser in every row bound by
 * PoliticsWarsView.
 */
package org.pelrirel.android.v6.mvc.view.wars;

import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.alliance.info.AllianceInfoController;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsEndedWarsEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class PoliticsEndedWarsView extends PoliticsWarsView<PoliticsEndedWarsEntity, AllianceInfoController> {
    @Override
    public final String getTitle() {
        return getString(R.string.politics_ended_wars);
    }

    @Override
    protected final void bindLabels(
            TextView winner, TextView loser, TextView winnerWP, TextView loserWP) {
        // The winner goes in the first-participant slot and the loser in the second.
        winner.setText(getString(R.string.politics_winner));
        loser.setText(getString(R.string.politics_loser));
        winnerWP.setText(getString(R.string.politics_winner_wp));
        loserWP.setText(getString(R.string.politics_loser_wp));
    }

    @Override
    public final String getEmptyText() {
        return getString(R.string.politics_no_ended_wars);
    }
}
