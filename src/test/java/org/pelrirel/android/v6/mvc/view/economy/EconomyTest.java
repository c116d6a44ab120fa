package org.pelrirel.android.v6.mvc.view.economy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;

/** J8: the throne hall (village menu 12: the top bar) and the economy (taxes) reached from the village. */
public class EconomyTest extends GameTest {

	@Test
	public void throneHallShowsTheHoldingsEconomy() throws Exception {
		toVillage();
		device.tap("village_top_bar_view");
		waitForServer("66400", 10);
		tapRow("Economy");
		waitForServer("66700", 10);
		waitFor("92 %", 10);
		waitFor("87/100", 5);
	}

	/** A colony's countdown stops with its page: once the "All" tab replaces it, its row no longer ticks. */
	@Test
	public void colonyCountdownStopsWhenItsPageGoes() throws Exception {
		JsonObject colony = JsonParser.parseReader(new InputStreamReader(
				getClass().getResourceAsStream("/data/66700.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		colony.addProperty("inColony", true);
		colony.addProperty("indestructibleColonyIn", 3600);
		server.replies.put("66700", colony);
		toVillage();
		device.tap("village_top_bar_view");
		waitForServer("66400", 10);
		tapRow("Economy");
		waitForServer("66700", 10);
		View row = (View) waitFor("Indestructible colony in", 10).getParent();
		TextView left = (TextView) row.findViewById(org.kingdomsonline.android.cafebazaar.R.id.amount_in_basic_row);
		assertTrue(device.tap("All"));
		String shown = left.getText().toString();
		device.settle(3);
		assertEquals(shown, left.getText().toString());
	}

	/** "Happy" gives each holding the highest tax that keeps its happiness balance >= 0. */
	@Test
	public void happyTaxesFollowEachHoldingsBalance() throws Exception {
		openEconomy();
		waitFor("economy_happy_btn", 10);
		device.tap("economy_happy_btn");
		waitForServer("56500", 10);
		JsonArray taxes = lastParams("56500").getAsJsonArray("taxes");
		assertEquals(3, taxes.get(0).getAsJsonObject().get("tax").getAsInt());
		assertEquals(1, taxes.get(1).getAsJsonObject().get("tax").getAsInt());
	}

	@Test
	public void setTaxShowsTheServersMessage() throws Exception {
		// The server answers with the unchanged holdings and its message.
		server.replies.put("56500", JsonParser.parseString("{\"holdings\":[{\"type\":1,\"id\":101,\"number\":1,"
				+ "\"currentTaxValue\":3}],\"messages\":[{\"type\":3,\"text\":\"Taxes cannot change during a revolt\"}]}"));
		openEconomy();
		waitFor("economy_set_tax_btn", 10);
		device.tap("economy_set_tax_btn");
		waitForServer("56500", 10);
		waitFor("Taxes cannot change during a revolt", 5);
	}

	/** The taxes open from the village top bar's diamonds container. */
	private void openEconomy() throws Exception {
		toVillage();
		assertTrue(device.tap("village_diamonds_layout"));
		waitForServer("56300", 10);
	}

	private JsonObject lastParams(String method) {
		JsonObject last = null;
		for (JsonObject request : server.requests) {
			if (method.equals(request.get("method").getAsString())) {
				last = request;
			}
		}
		return last.getAsJsonObject("params");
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
