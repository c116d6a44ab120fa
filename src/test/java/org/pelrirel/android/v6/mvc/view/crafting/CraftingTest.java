package org.pelrirel.android.v6.mvc.view.crafting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.entity.crafting.CraftingEntity;

/**
 * The forge (J22): crafting from the building (a relic set in the slot shows its costs), then its
 * relics tab (the equipped slots, 55705) and its scrap tab (the scrap owned, 55704), each with the
 * reply its page reads.
 */
public class CraftingTest extends GameTest {

	@Test
	public void forgeTabsShowTheirReplies() throws Exception {
		toVillage();
		assertTrue(device.building(156));
		waitForServer("55700", 10);
		waitFor("Relics level Sword relic 1", 5);
		assertTrue(device.tap("set_button"));
		waitFor("5 000", 5);
		assertTrue(device.tap(device.top().getString(R.string.relics_tab_title)));
		waitForServer("55705", 10);
		waitFor("Slots available", 5);
		waitFor("Unequip", 5);
		assertTrue(device.tap(device.top().getString(R.string.scrap_tab_title)));
		waitForServer("55704", 10);
		waitFor("150", 5);
	}

	/**
	 * The forge's reply opens its screen (and the totem screen) as the "entity" of an Intent, which a
	 * phone parcels on the way: the relic texts and craft chances come through.
	 */
	@Test
	public void forgeReplyCrossesTheScreenIntent() throws Exception {
		toVillage();
		assertTrue(device.building(156));
		waitForServer("55700", 10);
		waitFor("Relics level Sword relic 1", 5);
		Parcel parcel = Parcel.obtain();
		new Intent().putExtra("entity", ((CraftingTabsView) view(CraftingTabsView.class)).model).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		CraftingEntity entity = (CraftingEntity) Intent.CREATOR.createFromParcel(parcel).getSerializableExtra("entity");
		assertEquals("Sword relic", entity.relicsInfo.get(1).name);
		assertEquals(60, entity.craftChanceByLevel.get(2));
	}
}
