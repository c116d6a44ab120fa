/*
 * Black market tab that lists regular shop items under two subtabs, "battle" and "timed". Clicking
 * a subtab asks the controller to load that subtab's items. onResult then marks the matching
 * button as selected, records its index in selectedTab and fills the adapter from the returned
 * entity. onItemChanged maps selectedTab back to its tag for purchases. refreshContent pushes the
 * diamond balance to the parent fragment, which must be a BlackMarketTabHost.
 */
package org.pelrirel.android.v6.mvcfork.blackmarket;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;
import org.pelrirel.android.v6.mvc.view.itemdialog.ShopBaseView;
import org.kingdomsonline.android.cafebazaar.R;

public class BlackMarketArmyTab extends ShopBaseView<ShopRegularEntity> implements View.OnClickListener {
    private View battleTab;
    private View timedTab;
    /**
     * 0 means "battle" and 1 means "timed"; the default 0 matches the battle button being selected
     * when the tab first opens.
     */
    private int selectedTab;

    @Override
    public final int getLayoutId() {
        return R.layout.black_m_item_tab_layout;
    }

    @Override
    public final void onViewReady(View v) {
        super.onViewReady(v);
        // Only the top padding is zeroed; left, right and bottom keep their values.
        if (viewAndFooterBackgroundContainer != null) {
            viewAndFooterBackgroundContainer.setPadding(viewAndFooterBackgroundContainer.getPaddingLeft(), 0, viewAndFooterBackgroundContainer.getPaddingRight(), viewAndFooterBackgroundContainer.getPaddingBottom());
        }
        // Buttons are added only to an empty holder, so a repeated onViewReady does not duplicate
        // them.
        if (subtabHolder.getChildCount() == 0) {
            battleTab = addSubtabButton("battle", 0, this);
            battleTab.setSelected(true);
            timedTab = addSubtabButton("timed", 0, this);
        }
    }

    @Override
    public final View addSubtabButton(String tag, int resId, View.OnClickListener listener) {
        // The tag and a title from getTabTitle go to createTabButton; resId is not used.
        return BlackMarketTabHost.createTabButton(getActivity(), subtabHolder, tag, getTabTitle(tag), listener);
    }

    private String getTabTitle(String tag) {
        switch (tag) {
            case "battle":
                return getString(R.string.black_market_subtab_army);
            case "timed":
                return getString(R.string.black_market_subtab_time);
            default:
                return "";
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag is cast to String and passed unchanged to the controller as the
        // subtab to load.
        String tab = (String) v.getTag();
        controller.loadRegularItems(tab);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object entity, Bundle data) {
        super.onResult(entity, data);
        if (entity instanceof ShopRegularEntity) {
            // A missing or unknown subtab leaves the selection and selectedTab as they were, but
            // the model and item list are still replaced.
            String subtab = data.getString("subtab", "");
            switch (subtab) {
                case "battle":
                    selectedTab = 0;
                    battleTab.setSelected(true);
                    timedTab.setSelected(false);
                    break;
                case "timed":
                    selectedTab = 1;
                    battleTab.setSelected(false);
                    timedTab.setSelected(true);
                    break;
            }
            model = (ShopRegularEntity) entity;
            itemAdapter.setItems(model.regular);
        }
    }

    @Override
    public final void onItemChanged(ShopItem shopItem, int parseInt, int price) {
        // Buys only when the balance covers the price, equality included: 50 diamonds buy a
        // 50-diamond item, while 49 open the not-enough-diamonds dialog instead.
        if (model.availableDiamonds >= price) {
            String subtab = "";
            switch (selectedTab) {
                case 0:
                    subtab = "battle";
                    break;
                case 1:
                    subtab = "timed";
                    break;
            }
            controller.buyItem(subtab, shopItem.type, parseInt, shopItem.itemQuantity);
        } else {
            showNotEnoughDiamondsDialog(model.availableDiamonds, price);
        }
    }

    /**
     * Refills the items from the current model, then has the parent show the tab with the diamond
     * balance and hide its max-purchases view.
     */
    @Override
    public final void refreshContent() {
        itemAdapter.setItems(model.regular);
        BlackMarketTabHost fragment = (BlackMarketTabHost) getParentFragment();
        fragment.showTab(model.availableDiamonds);
        fragment.setMaxPurchasesVisibility(View.GONE);
    }
}
