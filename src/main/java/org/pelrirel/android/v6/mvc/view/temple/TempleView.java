/*
 * Hosts the temple screen as two tabs, the chests tab and the history page, each titled with a
 * plain text tab. It keeps a params Bundle that cancel2 creates lazily and restoreState replaces
 * wholesale. The chests tab is given this fragment as paramsHolder so it can read those params.
 */
package org.pelrirel.android.v6.mvc.view.temple;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.greatpeople.profile.GovernorTabState;
import org.kingdomsonline.android.cafebazaar.R;

public class TempleView extends BaseTabFragment implements GovernorTabState {
	
	public TempleView() {
		super();
	}
	
	@Override
	public final TabAdapter doTutorialReward() {

        // The initial capacity of 2 matches the two tabs added below.
        List<PageView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PageView<? extends Serializable, ? extends Controller>>(
                2);
        
        TempleChestsTab templeChestsTab = new TempleChestsTab();
        // The chests tab reads its parameters through this holder rather than holding its own
        // copy.
        templeChestsTab.paramsHolder = this;
        tabs.add(templeChestsTab);
        tabs.add(new TempleHistoryView());

        return new TabAdapter(tabs) {
            @Override
            public final View createTabView(
                    PageView<? extends Serializable, ? extends Controller> view) {
            	String tabTitle;
                // Any page that is not the chests tab gets the history title.
                if (view instanceof TempleChestsTab) {
                    tabTitle = TempleView.this.getString(R.string.temple_chests);
                } else {
                    tabTitle = TempleView.this.getString(R.string.temple_history);
                }
                return TempleView.this.createTextTab(tabTitle);
            }
        };

    }
	
	@Override
	public final String getTitle() {
		return getString(R.string.temple_temple);
	}

	@Override
	public final void reloadData() {
		super.reloadData();
	}

	@Override
	public final Bundle cancel2() {
		// Never returns null. The first call creates an empty Bundle, and later calls return that
		// same instance.
		if (params == null)
			params = new Bundle();
		return params;
	}

	@Override
	public final void restoreState(Bundle savedState) {
		// savedState replaces params outright; if it is null, the next cancel2 call creates a
		// fresh Bundle.
		this.params = savedState;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
