/*
 * Holds inventory items already split into category arrays.
 */
package org.pelrirel.android.v6.mvc.entity.inventory;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InventoryItemsTabEntity extends BaseEntity {

	private static final long serialVersionUID = -9046657522320802939L;
	/**
	 * Each array groups ImperialItem entries by category; an item whose itemId appears in more
	 * than one array counts as equal under ImperialItem.equals.
	 */
	public ImperialItem[] items;
	public ImperialItem[] battle;
	public ImperialItem[] timed;
	public ImperialItem[] resource;
	public ImperialItem[] amry;
	public ImperialItem[] other;
	public ImperialItem[] greatPeople;
	public ImperialItem[] newItems;
}
