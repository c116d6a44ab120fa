/*
 * Builds a tab fragment of alliance diplomacy pages and reloads its data through an async service.
 * The current-relations page is always present, and the received and sent pages are added only
 * when the "has_rights" flag in params is true. Each tab's label is picked by matching the page's
 * class to a string resource. Reloading asks the alliance-home async service to load the alliance,
 * reporting to a callback built from the current controller and its listener.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.AllianceHomeServiceCallback;
import org.pelrirel.android.v6.mvc.controller.alliance.diplomacy.DiplomacyTabController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceDiplomacyView extends BaseTabFragment {

	@Override
    public final BaseTabFragment.TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> subViews =
				new ArrayList<PageView<? extends Serializable, ? extends Controller>>();
		// A null params bundle and a missing key both give false, so only an explicit true shows
		// the request tabs.
		boolean hasRights = params == null ? false : (params.containsKey("has_rights") ? params.getBoolean("has_rights") : false);
		// Added first so it is always the first tab; with rights the order is current, received,
		// sent.
		subViews.add(new CurrentDiplomacyView());
		// Received and sent requests are only shown to members with rights
		if (hasRights) {
			subViews.add(new ReceivedDiplomacyView());
			subViews.add(new SentDiplomacyView());
		}
		return new TabAdapter(subViews) {

			@Override
			public final View createTabView(
					PageView<? extends Serializable, ? extends Controller> item) {
				// Any page type not matched below keeps this empty label, so its tab shows no
				// text.
				String text = "";
				if (item instanceof CurrentDiplomacyView) {
					text = getStringSafely(R.string.alliance_diplomacy_current);
				} else if (item instanceof ReceivedDiplomacyView) {
					text = getStringSafely(R.string.alliance_diplomacy_received);
				} else if (item instanceof SentDiplomacyView) {
					text = getStringSafely(R.string.alliance_diplomacy_sent);
				}
				return createTextTab(text);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.alliance_diplomacy);
	}

	@Override
    public final void reloadData() {
		// The cast assumes this fragment's controller is a DiplomacyTabController; any other
		// controller type throws ClassCastException here.
		final DiplomacyTabController controller = (DiplomacyTabController) this.controller;
        AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class, new AllianceHomeServiceCallback(controller,
                controller.listener)).loadAlliance();
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
