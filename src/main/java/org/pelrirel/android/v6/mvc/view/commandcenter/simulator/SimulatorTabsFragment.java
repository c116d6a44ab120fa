/*
 * Builds the simulator screen as three tabs in the order army, parameters, simulator. A result
 * with a null entity is passed on with the current model instead, and each tab's title is chosen
 * from the tab's class.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class SimulatorTabsFragment extends BaseTabFragment {
	@Override
	public void onResult(int status, Serializable entity) {
		super.onResult(status, entity == null ? model : entity);
	}
	
	@Override
	public String getTitle() {
		return getString(R.string.simulator_title);
	}

	@Override
	public TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PageView<? extends Serializable, ? extends Controller>>();
		tabs.add(new ArmyFragment());
		tabs.add(new ParametersFragment());
		tabs.add(new SimulatorFragment());
		return new TabAdapter(tabs) {
			@Override
			public View createTabView(PageView<? extends Serializable, ? extends Controller> tab) {
				// Any tab that is neither an ArmyFragment nor a ParametersFragment, here the
				// SimulatorFragment, gets the generals title.
				String title = tab instanceof ArmyFragment ? getStringSafely(R.string.simulator_army)
							: tab instanceof ParametersFragment ? getStringSafely(R.string.simulator_parameters)
							: getStringSafely(R.string.simulator_generals);
				return createTextTab(title);
			}
		};
	}
}
