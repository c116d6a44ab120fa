/*
 * Shows the alliance's army beside a page for donating army, as two tabs. doTutorialReward builds
 * a read-only ThroneHallArmyView and a command-center DonateArmyView that receives this fragment's
 * params. Each tab is labelled by whether its page is a ThroneHallArmyView. After each refresh the
 * holdingId parameter is copied into the controller's name.
 */
package org.pelrirel.android.v6.mvc.view.alliance.army;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.army.DonateArmyController;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.throne.army.ThroneHallArmyView;
import org.kingdomsonline.android.cafebazaar.R;

public class DonateArmyView extends BaseTabFragment {

	@Override
	public final TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> views = new ArrayList<>();
		ThroneHallArmyView donateArmyView = new ThroneHallArmyView();
		donateArmyView.readOnly = true;
		views.add(donateArmyView);
		// Fully qualified because it shares its simple name with this class.
		org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView allianceArmyDonateView = new org.pelrirel.android.v6.mvc.view.commandcenter.donate.DonateArmyView();
		allianceArmyDonateView.params = params;
		allianceArmyDonateView.resetAutoLoad();
		views.add(allianceArmyDonateView);
		return new TabAdapter(views) {
			@Override
			public final View createTabView(PageView<? extends Serializable, ? extends Controller> view) {
				String tabName = null;
				if (view instanceof ThroneHallArmyView) {
					tabName = getString(R.string.army);
				} else {
					tabName = getString(R.string.donate_army_title);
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
	public final void refreshContent() {
		super.refreshContent();
		// String.valueOf turns a missing holdingId into the text null rather than a null
		// reference; the cast requires the controller to be a DonateArmyController.
		String holdingId = String.valueOf(params.getString("holdingId"));
		((DonateArmyController) controller).name = holdingId;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
