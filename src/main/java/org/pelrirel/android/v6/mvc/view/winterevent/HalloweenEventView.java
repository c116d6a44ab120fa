/*
 * Adapts the rewards page for the Halloween event. After the base setup it reveals the
 * ranked-users counter in the header and sets the Halloween header picture. On each refresh it
 * writes the event's participant count into that counter, and rule rows get a pumpkin icon.
 */
package org.pelrirel.android.v6.mvc.view.winterevent;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.entity.events.SpecialEventEntity;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public final class HalloweenEventView extends SpecialEventRewardsView {
    private TextView rankedUsersView;

    @Override
    public final void onViewReady(View rootView) {
        // The base onViewReady must run first, because it assigns headerImage, which is used
        // below.
        super.onViewReady(rootView);
        rankedUsersView = (TextView) headerView.findViewById(R.id.halloween_ranked_users);
        rankedUsersView.setVisibility(View.VISIBLE);
        headerImage.setImageResource(R.drawable.top_picture_halloween);
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        // The model is cast to SpecialEventEntity so that its participants count can be read and
        // formatted.
        rankedUsersView.setText(NumberFormatter.formatObject(((SpecialEventEntity) model).participants));
    }

    @Override
    protected final int getRewardIconResId() {
        return R.drawable.pumpkin_icon;
    }
}
