package org.pelrirel.android.v6.mvc.view.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import java.io.InputStreamReader;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.village.platform.IOListener;

/**
 * J9: the market, reached by a tap on the market building (id 10) of the 3-D village. The village
 * has no OpenGL under Robolectric, so the test calls the village's own tap entry,
 * IOListener.onBuildingTap, which the 3-D village calls on a tap.
 */
public class TradeTest extends GameTest {

	@Test
	public void marketSellShowsTheWoodOffer() throws Exception {
		openWoodSell();
		assertEquals(1, params("68100").get("resourceType").getAsInt());
		waitFor("1.8", 5);
	}

	@Test
	public void sellRulesAndServerMessagesShow() throws Exception {
		server.replies.put("68103", JsonParser.parseString(
				"{\"messages\":[{\"type\":3,\"text\":\"Not enough wood for this sale\"}]}"));
		openWoodSell();
		((EditText) waitFor("price_per_unit", 5)).setText("2");
		assertTrue(device.tap("publish"));
		waitFor("Market sell min to sell", 5);
		// the player closes the message before selling at once
		assertTrue(device.tap("close_ib"));
		assertTrue(device.tap("instant"));
		waitForServer("68103", 10);
		waitFor("Not enough wood for this sale", 5);
	}

	/** A buy whose total passes the int range (two offers of 2 000 at 1 000 000) is sent with that total. */
	@Test
	public void buyAboveIntRangeSendsItsTotal() throws Exception {
		server.replies.put("68105", JsonParser.parseString("{\"availableGold\": 5000000000, \"maxToBuy\": 4000,"
				+ " \"resource\": {\"totalAmount\": 4000, \"lowestPrice\": 1000000.0},"
				+ " \"offers\": [{\"price\": 1000000.0, \"amount\": 2000}, {\"price\": 1000000.0, \"amount\": 2000}]}"));
		((IOListener) toVillage()).onBuildingTap(10);
		device.settle(1);
		tapRow("Market buy resources");
		waitForServer("68105", 10);
		device.command("type order 4000");
		assertTrue(device.tap("buy"));
		waitForServer("68104", 10);
		assertEquals(4000000000L, params("68104").getAsJsonObject("resource").get("goldPrice").getAsLong());
	}

	/** A cancel on the own offers' tab, after whole seconds of its countdown, sends 61100; the reply's offers show. */
	@Test
	public void myOfferCancelShowsTheRepliedOffers() throws Exception {
		toVillage();
		device.command("building 10");
		waitFor("Market my offers", 10);
		assertTrue(device.tap("Market my offers"));
		waitForServer("61101", 10);
		device.command("wait 3");
		assertTrue(device.tap("btn_cancel"));
		waitForServer("61100", 10);
		assertEquals(7001, params("61100").get("offerId").getAsInt());
		waitFor("Province 2", 5);
	}

	/** A short deposit of the typed gold (52201) shows the deposits of the reply. */
	@Test
	public void bankDepositShowsTheNewDeposit() throws Exception {
		toVillage();
		device.command("building 91");
		waitForServer("52300", 10);
		assertTrue(device.tap("Bank tab deposits title"));
		waitForServer("52200", 10);
		device.command("type bank_deposit_slider 5000");
		assertTrue(device.tap("bank_deposit_short_deposit"));
		waitForServer("52201", 10);
		assertEquals("short", params("52201").get("depositDuration").getAsString());
		assertEquals(5000, params("52201").get("sliderInput").getAsInt());
		waitFor("5 500", 5);
	}

	/** In an alliance, the depot's gold transfer tab (55900) offers the allies; a picked ally's figures show. */
	@Test
	public void depotGoldTransferShowsThePickedAlly() throws Exception {
		JsonObject depot = JsonParser.parseReader(new InputStreamReader(
				TradeTest.class.getResourceAsStream("/data/56000.json"))).getAsJsonObject();
		depot.addProperty("isInAlliance", true);
		server.replies.put("56000", depot);
		toVillage();
		device.command("building 4");
		waitForServer("56000", 10);
		waitFor("Depot station gold transfer", 10);
		assertTrue(device.tap("Depot station gold transfer"));
		waitForServer("55900", 10);
		waitFor("transfer_gold_ally_name", 10);
		assertTrue(device.tap("transfer_gold_ally_name"));
		device.settle(1);
		assertTrue(device.tap("Depot station gold transfer ally set btn"));
		device.settle(1);
		waitFor("Depot station gold transfer ally to receive Berengar", 10);
		assertEquals("Berengar", ((EditText) Device.find("transfer_gold_ally_name")).getText().toString());
	}

	private void openWoodSell() throws Exception {
		IOListener village = (IOListener) toVillage();
		village.onBuildingTap(10);
		device.settle(1);
		tapRow("Market sell resources");
		waitForServer("68100", 10);
		waitFor("publish", 10);
	}

	private JsonObject params(String method) {
		for (JsonObject request : server.requests) {
			if (method.equals(request.get("method").getAsString())) {
				return request.getAsJsonObject("params");
			}
		}
		throw new AssertionError("no request " + method);
	}

	/** Taps the list row showing that text, as a finger on the row does. */
	private void tapRow(String text) throws Exception {
		View row = waitFor(text, 10);
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		device.settle(0.5);
	}
}
