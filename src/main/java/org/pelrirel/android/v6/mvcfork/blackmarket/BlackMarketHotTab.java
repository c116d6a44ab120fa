/*
 * Black-market form of the hot shop list. It keeps the parent view's model and item adapter but
 * uses the black-market tab layout, and builds its subtab buttons through
 * BlackMarketTabHost.createTabButton. On each refresh it pushes the diamond count into the
 * enclosing BlackMarketTabHost. Each of the three show methods sets button selection, the
 * selectedTab index and the adapter's list together.
 */
package org.pelrirel.android.v6.mvcfork.blackmarket;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotShopView;
import org.kingdomsonline.android.cafebazaar.R;

public class BlackMarketHotTab extends HotShopView {
    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // Zeroes only the top padding and keeps the other three sides; this is skipped when the
        // layout has no such container.
        if (viewAndFooterBackgroundContainer != null) {
            viewAndFooterBackgroundContainer.setPadding(
                    viewAndFooterBackgroundContainer.getPaddingLeft(),
                    0,
                    viewAndFooterBackgroundContainer.getPaddingRight(),
                    viewAndFooterBackgroundContainer.getPaddingBottom()
            );
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.black_m_item_tab_layout;
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();

        // The parent fragment must be a BlackMarketTabHost, otherwise this cast fails.
        BlackMarketTabHost showTab = (BlackMarketTabHost) getParentFragment();
        showTab.showTab(model.availableDiamonds);
        // Hides the host's daily purchase counter; passing GONE makes the host's divider INVISIBLE
        // rather than removing it.
        showTab.setMaxPurchasesVisibility(View.GONE);
    }

    @Override
    public final View addSubtabButton(String type, int index,
                                          View.OnClickListener listener) {
        // An unknown type leaves the label empty, but a button is still created with that type as
        // its tag.
        String tabName = "";
        switch (type) {
            case "popular":
                tabName = getString(R.string.black_market_subtab_popular);
                break;
            case "hot":
                tabName = getString(R.string.black_market_subtab_hot);
                break;
            case "ramadan":
                tabName = getString(R.string.black_market_subtab_ramadan);
                break;
        }
        return BlackMarketTabHost.createTabButton(getActivity(), subtabHolder, type, tabName, listener);
    }

    @Override
    public final void showPopular() {
        popularButton.setSelected(true);
        hotButton.setSelected(false);

        if (ramadanButton != null) {
            ramadanButton.setSelected(false);
        }

        // Indices are hot 0, popular 1, ramadan 2, which is not the order the methods appear in.
        selectedTab = 1;
        itemAdapter.setItems(model.popular);
    }

    @Override
    public final void showHot() {
        popularButton.setSelected(false);
        hotButton.setSelected(true);

        if (ramadanButton != null) {
            ramadanButton.setSelected(false);
        }

        selectedTab = 0;
        itemAdapter.setItems(model.hot);
    }
    
    @Override
    public final void showRamadan() {
        popularButton.setSelected(false);
        hotButton.setSelected(false);

        if (ramadanButton != null) {
            ramadanButton.setSelected(true);
        }

        selectedTab = 2;
        itemAdapter.setItems(model.ramadan);
    }


}
