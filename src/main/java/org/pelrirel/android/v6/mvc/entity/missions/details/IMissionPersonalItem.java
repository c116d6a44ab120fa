/*
 * Extends a mission entry with detail data: permission flags, holding and endpoint ids, a text id,
 * a booster warning, a unit count and attached items.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;

public interface IMissionPersonalItem extends IMissionItem {
	boolean isDetailsAvailable();

	boolean isCanSpy();

	boolean isCanFastEnd();

	int getHoldingId();

	int getHoldingType();

	int getFromId();

	int getToId();

	String getIdText();

	String getBoosterWarning();

	int getUnitCount();

	ImperialItem[] getIoItems();
}
