/*
 * Shows the alliance's army and its donation history as two tabs, a read-only ThroneHallArmyView
 * and an ArmyDonationsView.
 */
package org.pelrirel.android.v6.mvc.view.alliance.army;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.throne.army.ThroneHallArmyView;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceArmyView extends BaseTabFragment {

	@Override
	public final TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> views = new ArrayList<>();
		ThroneHallArmyView allianceArmyView = new ThroneHallArmyView();
		allianceArmyView.readOnly = true;
		views.add(allianceArmyView);
		ArmyDonationsView armyDonationsView = new ArmyDonationsView();
		armyDonationsView.params = params;
		armyDonationsView.resetAutoLoad();
		views.add(armyDonationsView);
		return new TabAdapter(views) {
			@Override
			public final View createTabView(PageView<? extends Serializable, ? extends Controller> view) {
				String tabName = null;
				// Any page that is not a ThroneHallArmyView gets the donations label.
				if (view instanceof ThroneHallArmyView) {
					tabName = getString(R.string.army);
				} else {
					tabName = getString(R.string.alliance_army_donations);
				}
				return createTextTab(tabName);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getString(R.string.current_alliance_army);
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
