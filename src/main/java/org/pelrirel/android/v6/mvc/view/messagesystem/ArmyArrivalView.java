/*
 * Shows an alliance army-arrival message as the donation view's content plus the arriving army's
 * units, and every click passes the message's holding id and type to onDonationAction.
 */
package org.pelrirel.android.v6.mvc.view.messagesystem;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceArmyArrivalEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class ArmyArrivalView extends AllianceDonationView<MessagesSystemAllianceArmyArrivalEntity> {
    @Override
    public final String getTitle() {
        return getStringSafely(R.string.msg_alliance);
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        showUnits(model.army);
    }

    @Override
    public void onClick(View v) {
        onDonationAction(model.holdingId,
                model.holdingType);
    }
}
