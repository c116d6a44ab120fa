/*
 * Shows an alliance donation message with the donated units and the alliance net points
 * subtracted; the footer is hidden after the base view setup, and clicks do nothing.
 */
package org.pelrirel.android.v6.mvc.view.messagesystem;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceDonationEntity;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class DonationView extends AllianceDonationView<MessagesSystemAllianceDonationEntity> {

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        hideFooter();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        showUnits(model.army);
        String t;
        // Runs after super.refreshContent, so this formatted net-points text is what netWorthView
        // shows once the refresh ends.
        t = String.format(getStringSafely(R.string.msg_net_points_alliance), NumberFormatter.
                formatObject(Integer.valueOf(model.netPointsSubtracted)));
        netWorthView.setText(t);
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.msg_alliance);
    }
}
