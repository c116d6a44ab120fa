/*
 * Shows a diamond shop page with hot, popular and, only when the current store is KINGDOMS,
 * ramadan sub-tabs, each filling the shared item adapter from the matching array of the model.
 * onViewReady creates the tab buttons once. refreshContent re-shows the remembered tab or picks a
 * default, and clicks on the buttons switch tabs. A buy tapped in the list goes to the controller
 * call for the selected tab, or to the not-enough-diamonds dialog when the model's diamonds fall
 * short of the price.
 */
package org.pelrirel.android.v6.mvc.view.itemdialog;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.shop.ShopHotEntity;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class HotShopView extends ShopBaseView<ShopHotEntity> implements View.OnClickListener {

	protected View hotButton;

	protected View popularButton;

	/**
	 * Shown tab: 0 hot, 1 popular, 2 ramadan, -1 none chosen yet; onItemChanged picks the
	 * controller purchase call from it.
	 */
	protected int selectedTab = -1;

	protected View ramadanButton;

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		// Buttons are added only while the holder is empty, so readying the same view again does
		// not add a second set.
		if (subtabHolder.getChildCount() == 0) {
			hotButton = addSubtabButton("hot", R.drawable.hot_offer, this);

			popularButton = addSubtabButton("popular", R.drawable.most_popular, this);
			if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)) {
				ramadanButton = addSubtabButton("ramadan", R.drawable.most_popular, this);
			}
		}
	}

	@Override
	public void refreshContent() {
		if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.KINGDOMS)) {
			// The button exists only if onViewReady ran under KINGDOMS; it is hidden when the
			// model has no ramadan items.
			if (ramadanButton != null) {
				if (model.ramadan != null && model.ramadan.length > 0) {
					ramadanButton.setVisibility(View.VISIBLE);
				} else {
					ramadanButton.setVisibility(View.GONE);
				}
			}
		}
		if (selectedTab == 0) {
			showHot();
		} else if (selectedTab == 1) {
			showPopular();
		} else if (selectedTab == 2) {
			showRamadan();
		} else {
			// With no tab chosen, hot is the default unless it is null or empty while popular has
			// items; e.g. hot empty and popular with 3 items opens popular.
			if (model.hot == null || model.hot.length <= 0) {
				if (model.popular != null && model.popular.length > 0) {
					showPopular();
					return;
				}
			}
			showHot();
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the string given to addSubtabButton.
		switch ((String) v.getTag()) {
			case "hot":
				showHot();
				break;
			case "popular":
				showPopular();
				break;
			case "ramadan":
				showRamadan();
				break;
		}
	}

	protected void showPopular() {
		popularButton.setBackgroundResource(R.drawable.choose_level_clicked);
		hotButton.setBackgroundResource(R.drawable.dummy);
		// ramadanButton stays null outside KINGDOMS, hence the check in each show method.
		if (ramadanButton != null) {
			ramadanButton.setBackgroundResource(R.drawable.dummy);
		}
		selectedTab = 1;
		itemAdapter.setItems(model.popular);
	}

	protected void showHot() {
		hotButton.setBackgroundResource(R.drawable.choose_level_clicked);
		popularButton.setBackgroundResource(R.drawable.dummy);
		if (ramadanButton != null) {
			ramadanButton.setBackgroundResource(R.drawable.dummy);
		}
		selectedTab = 0;
		itemAdapter.setItems(model.hot);
	}

	protected void showRamadan() {
		popularButton.setBackgroundResource(R.drawable.dummy);
		hotButton.setBackgroundResource(R.drawable.dummy);
		if (ramadanButton != null) {
			ramadanButton.setBackgroundResource(R.drawable.choose_level_clicked);
		}
		selectedTab = 2;
		itemAdapter.setItems(model.ramadan);
	}

	@Override
	public final void onItemChanged(ShopItem shopItem, int multiplier, int price) {
		// price is the one bound for the tapped row, already the discounted price when a discount
		// applies.
		if (model.availableDiamonds >= price) {
			switch (selectedTab) {
				case 0:
					controller.buyHotItem(shopItem.offerId);
					break;
				case 1:
					controller.buyPopularItem(shopItem.type, shopItem.itemCount, shopItem.itemQuantity);
					break;
				case 2:
					controller.buyRamadanItem(shopItem.type, shopItem.itemCount, shopItem.itemQuantity);
					break;
			}
		} else {
			showNotEnoughDiamondsDialog(model.availableDiamonds, price);
		}
	}

	@Override
	public final void restore(Bundle savedInstanceState, PageView<? extends Serializable, ? extends Controller> callerPageView) {
		super.restore(savedInstanceState, callerPageView);
		// Resetting to -1 makes the next refreshContent choose the default tab again.
		selectedTab = -1;
	}
}
