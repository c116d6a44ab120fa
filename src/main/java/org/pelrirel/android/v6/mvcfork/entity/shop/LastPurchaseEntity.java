/*
 * Abstract base that gives shop entities a shared lastPurchase list of ImperialItem values; it
 * declares no other state.
 */
package org.pelrirel.android.v6.mvcfork.entity.shop;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public abstract class LastPurchaseEntity extends BaseEntity {
	private static final long serialVersionUID = 1546819849834245197L;
	public ArrayList<ImperialItem> lastPurchase;
}
