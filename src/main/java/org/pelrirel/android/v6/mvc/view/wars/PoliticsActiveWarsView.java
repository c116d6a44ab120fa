/*
 * Sets up the shared war list for active wars. It supplies the title, the empty-list text, and the
 * aggressor and defender column labels that PoliticsWarsView.bindItem applies to every row.
 */
package org.pelrirel.android.v6.mvc.view.wars;

import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.alliance.info.AllianceInfoController;
import org.pelrirel.android.v6.mvc.entity.politics.wars.PoliticsActiveWarsEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class PoliticsActiveWarsView extends PoliticsWarsView<PoliticsActiveWarsEntity, AllianceInfoController> {
    @Override
    public final String getTitle() {
        return getString(R.string.politics_active_wars);
    }

    @Override
    protected final void bindLabels(
            TextView aggressor, TextView defender, TextView aggressorMP, TextView defenderMP) {
        // The labels arrive in the order bindItem passes them: first participant, second
        // participant, then the points label for each.
        aggressor.setText(getString(R.string.politics_aggressor));
        defender.setText(getString(R.string.politics_defender));
        aggressorMP.setText(getString(R.string.politics_aggressor_mp));
        defenderMP.setText(getString(R.string.politics_defender_mp));
    }

    @Override
    public final String getEmptyText() {
        return getString(R.string.politics_no_active_wars);
    }
}
