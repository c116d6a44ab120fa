/*
 * Hosts the economy screen as two tabs, taxes first and happiness second, without its own title
 * bar. The tab adapter labels each tab by checking the page's type. A page of any other type would
 * be given a null label.
 */
package org.pelrirel.android.v6.mvc.view.economy;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class EconomyPagerView extends BaseTabFragment {

	@Override
	public final TabAdapter doTutorialReward() {
		List<PageView<?, ?>> pages = new ArrayList<PageView<?, ?>>(2);
		pages.add(new EconomyTaxesTabView());
		pages.add(new EconomyHappinessView());
		// Each page gets its tab view through this override, which maps the page's class to a
		// string resource.
		return new TabAdapter(pages) {
			@Override
			public View createTabView(PageView<? extends Serializable, ? extends Controller> page) {
				String text = null;
				if (page instanceof EconomyTaxesTabView) {
					text = getString(R.string.economy_taxes);
				}
				if (page instanceof EconomyHappinessView) {
					text = getString(R.string.economy_happiness);
				}
				return createTextTab(text);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getString(R.string.economy_title);
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
