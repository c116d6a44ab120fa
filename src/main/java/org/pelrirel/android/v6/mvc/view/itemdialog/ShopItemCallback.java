/*
 * Callback reporting a changed shop item with its multiplier and price.
 */
package org.pelrirel.android.v6.mvc.view.itemdialog;

import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;

interface ShopItemCallback {

	void onItemChanged(ShopItem shopItem, int multiplier, int price);
}
