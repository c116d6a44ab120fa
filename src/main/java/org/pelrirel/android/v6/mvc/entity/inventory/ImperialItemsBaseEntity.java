package org.pelrirel.android.v6.mvc.entity.inventory;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Pairs a diamond balance with a list of items.
 */
public class ImperialItemsBaseEntity extends BaseEntity {
	public int availableDiamonds;
	public ImperialItem[] imperialItems;
}
