/*
 * Hosts the chest grid and the item grid as two tabs of one inventory screen. Each page gets a
 * text tab whose title depends on its page type.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class InventoryTabsFragment extends BaseTabFragment {

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.view_title_inventory);
	}

	@Override
	public final TabAdapter doTutorialReward() {
		// Pages are added chest first, then items, which fixes the tab order. In createTabView,
		// any page that is not the chest fragment gets the items title.
		List<PageView<?, ?>> pageViewList = new ArrayList<>();
		pageViewList.add(new InventoryChestFragment());
		pageViewList.add(new InventoryItemsFragment());
		return new TabAdapter(pageViewList) {
			@Override
			public final View createTabView(PageView<? extends Serializable, ? extends Controller> pageView) {
				String title;
				if (pageView instanceof InventoryChestFragment) {
					title = InventoryTabsFragment.this.getStringSafely(R.string.menu_item_inventory);
				} else {
					title = InventoryTabsFragment.this.getStringSafely(R.string.tab_title_inventory_items);
				}
				return InventoryTabsFragment.this.createTextTab(title);
			}
		};
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
