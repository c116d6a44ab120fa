/*
 * Tabbed fragment for a single imperial road. onCreate copies the "ID_CONTROLLER" int from params
 * into the RoadController's roadId. doTutorialReward builds a two-page adapter with the road view
 * first and the empire-wide itineraries second. Each tab's label is chosen from its page type.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commerce.RoadController;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class ImperialRoadScreen extends BaseTabFragment {

	@Override
	public void onCreate(Bundle aosData) {
		super.onCreate(aosData);
		int id = params.getInt("ID_CONTROLLER");
		((RoadController) controller).roadId = id;
	}

	@Override
	public TabAdapter doTutorialReward() {
		// The list is sized for exactly the two pages added below; their order sets the tab order.
		List<PageView<? extends Serializable, ? extends Controller>> views= new ArrayList<PageView<? extends Serializable, ? extends Controller>>(2);
		views.add(new ImperialRoadView());
		views.add(new RoadsItinerariesView());
		TabAdapter tabAdapter = new TabAdapter(views) {

			@Override
			public View createTabView(PageView<? extends Serializable, ? extends Controller> v) {
				String name;
				// Every page that is not an ImperialRoadView, here the itineraries page, gets the
				// whole-empire label.
				if (v instanceof ImperialRoadView) {
					name = getStringSafely(R.string.imperial_road);
				} else {
					name = getStringSafely(R.string.imperial_road_whole_empire);
				}
				return createTextTab(name);
			}
		};

		return tabAdapter;
	}

	@Override
	public String getTitle() {
		return getStringSafely(R.string.imperial_road);
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
