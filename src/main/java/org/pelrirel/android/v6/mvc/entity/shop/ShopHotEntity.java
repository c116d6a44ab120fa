/*
 * Holds the diamonds balance plus three ShopItem arrays, hot, popular and ramadan, which all use
 * one item type.
 */
package org.pelrirel.android.v6.mvc.entity.shop;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ShopHotEntity extends BaseEntity {

	private static final long serialVersionUID = 5610675598884839779L;
	public int availableDiamonds;
	public ShopItem[] hot;
	public ShopItem[] popular;
    public ShopItem[] ramadan;
}
