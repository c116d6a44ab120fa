/*
 * Checks how VillageParser turns a JSON village reply into a VillageEntity: sections the reply
 * leaves out stay null or unset, while chests and widget panels are placed by where their entries
 * sit in the reply. Each test parses a JSON literal through the parse helper and asserts on the
 * resulting fields.
 */
package org.pelrirel.android.v6.village.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

/** The village reply's optional sections (VillageParser). */
public class VillageParserTest {

	/**
	 * Parses the text with Gson, hands the root object to createEntity for VillageEntity with a
	 * null third argument, and casts the result; a non-object root makes getAsJsonObject throw.
	 */
	private static VillageEntity parse(String json) {
		return (VillageEntity) new VillageParser().createEntity(JsonParser.parseString(json).getAsJsonObject(),
				VillageEntity.class, null);
	}

	@Test
	public void missingSectionsStayUnset() {
		// Here "online" is a number rather than a list, and the assertions below expect neither
		// chest to be set from it.
		VillageEntity village = parse("{\"name\": \"Kashan\", \"resources\": {\"wood\": 5}, \"rewards\": {\"online\": 3}}");
		assertEquals("Kashan", village.name);
		assertEquals(5, village.resources.wood);
		assertFalse(village.resources.hasPopulation);
		assertFalse(village.resources.hasHappiness);
		assertNull(village.tabBar);
		assertNull(village.missions);
		assertNull(village.holdings);
		assertNull(village.leftWidgets);
		assertNull(village.blueChest);
		assertNull(village.redChest);
		// A missing government is marked by -1, not 0.
		assertEquals(-1, village.governmentId);
	}

	@Test
	public void chestsAndWidgetPanelsFollowTheirPositions() {
		VillageEntity village = parse("{\"rewards\": {\"online\": [{\"canClaim\": true, \"onlineRewardId\": 1},"
				+ " {\"timeLeft\": 60, \"onlineRewardId\": 2}]}, \"widgets\": {"
				+ "\"bottomLeft\": {\"config\": {\"switchSeconds\": 8, \"offset\": 2, \"startFrom\": \"limitStartOffer\"},"
				+ " \"news\": {\"image\": \"n.png\"}, \"limitStartOffer\": {\"timeLeft\": 30, \"hasTimer\": false}},"
				+ " \"bottomRight\": {\"config\": {}, \"tournaments\": {\"timeLeft\": 90}}}}");
		// The first online-reward entry becomes the blue chest and the second the red one.
		assertTrue(village.blueChest.canClaim);
		assertEquals(2, village.redChest.onlineRewardId);
		assertEquals(60, village.redChest.timeLeft);
		VillageEntity.WidgetPanel left = village.leftWidgets;
		assertEquals(8, left.config.switchSeconds);
		assertEquals(2, left.config.initialSwitchSecondsOffset);
		// "config" takes position 0, so the offer (third entry) is at 2
		assertEquals(2, left.config.widgetStartIndex);
		// Only news and limitStartOffer count as widgets, so two.
		assertEquals(2, left.widgets.length);
		assertTrue(left.hasLimitStartOffer);
		assertTrue("a start offer always shows its timer", left.widgets[1].hasTimer());
		assertTrue(village.rightWidgets.hasTournament);
		assertFalse(village.rightWidgets.hasLimitStartOffer);
	}

	@Test
	public void aBarbarianChestParsesWithoutResourcesAndMayBeEmpty() {
		assertEquals(4, parse("{\"rewards\": {\"bonusBarbarianChest\": [{\"chestId\": 4}]}}").barbarianSpecialOfferEntity.chestId);
		// An empty chest list leaves the entity null rather than giving an empty one.
		assertNull(parse("{\"rewards\": {\"bonusBarbarianChest\": []}}").barbarianSpecialOfferEntity);
	}

	@Test
	public void aPanelMayComeAloneAndWithoutConfig() {
		VillageEntity village = parse("{\"widgets\": {\"bottomLeft\": {\"tournaments\": {\"timeLeft\": 90}}}}");
		assertEquals(1, village.leftWidgets.widgets.length);
		// A panel with no "config" key keeps a null config, and an absent bottomRight panel stays
		// null.
		assertNull(village.leftWidgets.config);
		assertNull(village.rightWidgets);
	}
}
