/*
 * Holds the depot station's two tabs: transport first, then gold transfer. When the screen is
 * shown, an optional boolean in params decides whether the tab bar is visible.
 */
package org.pelrirel.android.v6.mvc.view.depotstation;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class DepotStationView extends BaseTabFragment {

	/**
	 * When the key is absent, onViewShown leaves the tab bar as it is.
	 */
	public static String GOLD_TRANSFER_KEY = "has_gold_transfer";

	@Override
	public void onViewShown() {
		super.onViewShown();
		if (params != null && params.containsKey(DepotStationView.GOLD_TRANSFER_KEY)) {
			final boolean isGoldTransferEnabled = params
					.getBoolean(DepotStationView.GOLD_TRANSFER_KEY);

			// False hides both the tab bar and its container.
			final int visibility = isGoldTransferEnabled ? View.VISIBLE
					: View.GONE;

			// Either view may still be null here, and then nothing changes.
			if (tabBar != null && tabBarContainer != null) {
				tabBar.setVisibility(visibility);
				tabBarContainer.setVisibility(visibility);
			}
		}
	}

	@Override
	public BaseTabFragment.TabAdapter doTutorialReward() {
		// The order of this list is the order of the tabs.
		List fragments = new ArrayList();

		fragments.add(new DepotStationTransportView());
		fragments.add(new DepotStationGoldTransferView());

		BaseTabFragment.TabAdapter adapter = new BaseTabFragment.TabAdapter(
				fragments) {
			@Override
			public View createTabView(PageView<? extends Serializable, ? extends Controller> content) {
				String text;
				// Any page that isn't the transport view gets the gold-transfer label.
				if ((content instanceof DepotStationTransportView)) {
					text = DepotStationView.this.getStringSafely(R.string.depot_station_transport);
				} else {

					text = DepotStationView.this
							.getStringSafely(R.string.depot_station_gold_transfer);
				}
				return DepotStationView.this.createTextTab(text);
			}
		};
		return adapter;
	}

	@Override
	public String getTitle() {
		return getStringSafely(R.string.depot_station);
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
