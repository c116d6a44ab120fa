/*
 * Shows the regular shop with battle, great_people and other sub-tabs, where a tab click does not
 * switch locally but asks the controller to load that subtab's items. The loaded entity comes back
 * through onResult, which highlights the tab named by the bundle's "subtab" string, stores the
 * entity as the model and refills the list. Purchases pass the selected tab's name, the item type,
 * the chosen multiplier and the quantity to buyRegularItem2.
 */
package org.pelrirel.android.v6.mvc.view.itemdialog;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.entity.shop.ShopRegularEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class RegularShopView extends ShopBaseView<ShopRegularEntity> implements View.OnClickListener {
	/**
	 * 0 battle, 1 great_people, 2 other; it starts at 0, matching the battle button highlighted in
	 * onViewReady.
	 */
	private int selectedTab;
	private View greatPeopleButton;
	private View battleButton;
	private View otherButton;

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		if (subtabHolder.getChildCount() == 0) {
			battleButton = addSubtabButton("battle", R.drawable.shop_attack, this);
			battleButton.setBackgroundResource(R.drawable.choose_level_clicked);
			greatPeopleButton = addSubtabButton("great_people", R.drawable.great_person_boost, this);
			otherButton = addSubtabButton("other", R.drawable.other, this);
		}
	}

	@Override
	public final void refreshContent() {
		itemAdapter.setItems(model.regular);
	}

	@Override
	public void onClick(View v) {
		String subtab = (String) v.getTag();
		// Only the load is requested here; highlight and selectedTab change when the result
		// reaches onResult.
		controller.loadRegularItems(subtab);
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle bundle) {
		super.onResult(result, bundle);
		if (result instanceof ShopRegularEntity) {
			// A missing subtab reads as "", which matches no branch: highlight and selectedTab
			// stay as they were, but the model and list are still replaced.
			String subtab = bundle.getString("subtab", "");
			if (subtab.equals("battle")) {
				selectedTab = 0;
				battleButton.setBackgroundResource(R.drawable.choose_level_clicked);
				greatPeopleButton.setBackgroundResource(R.drawable.dummy);
				otherButton.setBackgroundResource(R.drawable.dummy);
			} else if (subtab.equals("great_people")) {
				selectedTab = 1;
				battleButton.setBackgroundResource(R.drawable.dummy);
				greatPeopleButton.setBackgroundResource(R.drawable.choose_level_clicked);
				otherButton.setBackgroundResource(R.drawable.dummy);
			} else if (subtab.equals("other")) {
				selectedTab = 2;
				battleButton.setBackgroundResource(R.drawable.dummy);
				greatPeopleButton.setBackgroundResource(R.drawable.dummy);
				otherButton.setBackgroundResource(R.drawable.choose_level_clicked);
			}
			model = (ShopRegularEntity) result;
			itemAdapter.setItems(model.regular);
		}
	}

	@Override
	public final void onItemChanged(ShopItem shopItem, int multiplier, int price) {
		if (model.availableDiamonds >= price) {
			// Maps selectedTab back to the subtab name used for loading; multiplier is the picked
			// option's, or -1 from single-price rows.
			String type = "";
			switch (selectedTab) {
				case 0:
					type = "battle";
					break;
				case 1:
					type = "great_people";
					break;
				case 2:
					type = "other";
					break;
			}
			controller.buyRegularItem2(type, shopItem.type, multiplier, shopItem.itemQuantity);
		} else {
			showNotEnoughDiamondsDialog(model.availableDiamonds, price);
		}
	}
}
