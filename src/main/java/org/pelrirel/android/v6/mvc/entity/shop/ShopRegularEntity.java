/*
 * Holds the diamonds balance and the regular array of ShopItem offers.
 */
package org.pelrirel.android.v6.mvc.entity.shop;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ShopRegularEntity extends BaseEntity {

	private static final long serialVersionUID = -6683491560975747761L;
	public int availableDiamonds;
	public ShopItem[] regular;
}
