/*
 * Exercises the premium screens reached from the village menu, the in-app purchase flow, the shop,
 * the special offers and the billing manager's check of purchases. Most tests chain small helpers:
 * openMenu taps a bottom-bar item by its label, the two row helpers click list items through the
 * AdapterView API, and openBuyDiamonds waits for the premium home and the pack list in turn.
 * Purchases go through the billing service in the test classpath, which leaves a purchase unpaid
 * unless InAppBillingService.payNextPurchase is called before the buy tap. Replies for the
 * purchase request 1125 are put into server.replies before the request is sent, and lastParams
 * reads back what the client sent.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.billing.AbstractBillingManager;
import org.pelrirel.android.v6.billing.BillingManager;
import org.pelrirel.android.v6.billing.PurchaseOrder;
import org.pelrirel.android.v6.mvc.controller.alliance2.OverviewController;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.mvc.view.village.specialoffers.OfferDetailsView;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Premium shop (J20) from the village menu, and in-app purchase (J21): the store stand-in
 * (stubs/vending-billing) lists its packs and leaves every purchase unpaid, unless a test pays it.
 */
public class PremiumTest extends GameTest {

	/**
	 * The label is found by its resource text, and the click goes to the image in the same parent.
	 * performClick returns true only when a click listener is set, so the assertion also proves
	 * the item is live.
	 */
	private void openMenu(VillageFragment village, int title) throws Exception {
		View text = waitFor(village.getString(title), 10);
		assertTrue(((ViewGroup) text.getParent()).findViewById(R.id.bottom_bar_menu_item_image).performClick());
		device.settle(0.5);
	}

	/** Taps the list row that shows that text, as a finger on the row does. */
	private void tapRow(String text) throws Exception {
		// Climbs from the text view until its parent is an AdapterView, so that row is the list's
		// direct child. getPositionForView then gives the adapter position, and performItemClick
		// fires the list's item listener as a finger tap would. The text must lie inside an
		// AdapterView.
		View row = waitFor(text, 10);
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		device.settle(0.5);
	}

	/**
	 * Keeps the params of the method's latest recorded request, or null if it was never sent.
	 */
	private JsonObject lastParams(String method) {
		JsonObject found = null;
		for (JsonObject request : server.requests) {
			if (method.equals(request.get("method").getAsString())) {
				found = request.getAsJsonObject("params");
			}
		}
		return found;
	}

	/**
	 * Each step waits for the request that fills the next screen: 63600 for the premium home, then
	 * 63700 for the packs once the buy row is tapped. The extra second lets the pack list bind
	 * before the view is returned.
	 */
	private PremiumBuyDiamondsView openBuyDiamonds() throws Exception {
		openMenu(toVillage(), R.string.menu_item_premium);
		waitForServer("63600", 10);
		tapRow(device.top().getString(R.string.premium_buy_diamonds));
		waitForServer("63700", 10);
		device.settle(1);
		return (PremiumBuyDiamondsView) view(PremiumBuyDiamondsView.class);
	}

	/** Taps the premium home's row with that title (the list shows only the first rows). */
	private void tapPremiumRow(int title) throws Exception {
		// Walks the adapter's items rather than the child views, so a row that is not laid out can
		// still be found. Items are matched by comparing their text resource id with the title id,
		// and the click is sent with a null view, which the list accepts for item clicks.
		ListView list = view(PremiumHomeView.class).getView().findViewById(R.id.listView);
		for (int position = 0; position < list.getCount(); position++) {
			Object item = list.getItemAtPosition(position);
			if (item instanceof BaseListView.ListItem && ((BaseListView.ListItem) item).text == title) {
				list.performItemClick(null, position, list.getItemIdAtPosition(position));
				device.settle(0.5);
				return;
			}
		}
		// Reached only when no item carries that title id.
		throw new AssertionError("no premium row " + title);
	}

	@Test
	public void premiumHomeAndDiamondPacksFromTheVillage() throws Exception {
		PremiumBuyDiamondsView buy = openBuyDiamonds();
		// The pack request names provider 24, the same id that the billing managers in
		// serverRejectedPurchaseFails are built with.
		assertEquals(24, lastParams("63700").get("paymentProviderId").getAsInt());
		assertEquals(2, buy.model.packages.length);
		assertEquals("Pouch of diamonds", buy.model.packages[1].name);
		// the store lists both packs, with its prices
		RecyclerView packs = (RecyclerView) buy.getView().findViewById(R.id.diamond_packs);
		// The adapter count must match the two packs in the model, and waiting for "9900 Rial"
		// checks that the store's price string reached the list.
		assertEquals(2, packs.getAdapter().getItemCount());
		waitFor("9900 Rial", 5);
	}

	@Test
	public void premiumHomeShowsTheDiamondsOwnedAndOpensTheCaskets() throws Exception {
		openMenu(toVillage(), R.string.menu_item_premium);
		waitForServer("63600", 10);
		// The owned diamonds are shown through NumberFormatter, so the expected text is formatted
		// the same way instead of being written as a literal.
		assertEquals(NumberFormatter.formatObject(1250),
				((TextView) waitFor("premium_diamonds_owned", 5)).getText().toString());
		tapPremiumRow(R.string.premium_resource_caskets);
		waitForServer("64002", 10);
		ResourceCasketsView caskets = (ResourceCasketsView) view(ResourceCasketsView.class);
		assertEquals(2, caskets.model.chests.length);
		assertTrue(device.tap(device.top().getString(R.string.premium_receive)));
		waitForServer("64000", 10);
		assertEquals(21, lastParams("64000").get("id").getAsInt());
	}

	/** Taps the buy button of the first pack the store lists. */
	private void buyFirstPack(PremiumBuyDiamondsView buy) throws Exception {
		// getChildAt(0) is the first laid-out child, which is the first pack while the freshly
		// opened list sits at its top.
		RecyclerView packs = (RecyclerView) buy.getView().findViewById(R.id.diamond_packs);
		assertTrue(packs.getChildAt(0).findViewById(R.id.item_diamonds_buy_btn).performClick());
		device.settle(0.5);
	}

	@Test
	public void purchaseAttemptEndsUnpaid() throws Exception {
		buyFirstPack(openBuyDiamonds());
		waitForServer("1124", 10);
		device.settle(1);
		JsonObject intention = lastParams("1124");
		assertEquals("buy_100", intention.get("intention").getAsString());
		// A delta of 0 makes the price comparison exact, 9900.
		assertEquals(9900, intention.getAsJsonObject("realPrice").get("value").getAsDouble(), 0);
		// Without payNextPurchase the store leaves the purchase unpaid, so the client must never
		// send the purchase request 1125.
		assertFalse("no purchase reaches the server", server.methods().contains("1125"));
		assertTrue("the buy screen stays", view(PremiumBuyDiamondsView.class) != null);
	}

	@Test
	public void paidPurchaseIsSentToTheServer() throws Exception {
		// The accepting reply, status 1, is set before the flow starts so it is in place whenever
		// 1125 is sent.
		server.replies.put("1125", JsonParser.parseString("{\"status\":1}"));
		PremiumBuyDiamondsView buy = openBuyDiamonds();
		// Must come before the buy tap, because it marks only the next purchase as paid.
		InAppBillingService.payNextPurchase();
		buyFirstPack(buy);
		waitForServer("1125", 10);
		JsonObject purchase = lastParams("1125");
		assertEquals(24, purchase.get("paymentProvider").getAsInt());
		JsonObject order = purchase.getAsJsonObject("purchaseOrder");
		assertEquals("diamonds_100", order.getAsJsonObject("purchase").get("sku").getAsString());
		// 9900000000 micros is the 9900 Rial price times 1,000,000, the same price that the unpaid
		// test reads from the 1124 request.
		assertEquals(9900000000L, order.get("priceInMicros").getAsLong());
		assertEquals("IRR", order.get("currencyCode").getAsString());
	}

	@Test
	public void shopFromTheVillageMenu() throws Exception {
		openMenu(toVillage(), R.string.shop);
		waitForServer("7921", 10);
		waitFor("Raises the attack of an army by 10%", 5);
	}

	@Test
	public void specialOfferDetailsShowTheOfferWithTheStorePrice() throws Exception {
		((OverviewController) toVillage().controller).openSpecialOffers();
		// The offers are opened through the village's controller directly, and this wait covers
		// the offers request it sends.
		waitForServer("67400", 10);
		View row = waitFor("29000 Rial", 5);
		// Climbs from the price text to the nearest ancestor with a click listener, the view that
		// a tap on the offer would reach.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		assertTrue(row.performClick());
		device.settle(1);
		assertTrue(view(OfferDetailsView.class) != null);
		waitFor("Starter pack", 5);
		waitFor("Builder's hammer", 5);
		waitFor("29000 Rial", 5);
	}

	/** Only a purchase the server accepts (status OK or already given) counts. */
	@Test
	public void serverRejectedPurchaseFails() throws Exception {
		// Only the start screen is awaited, because this test calls the billing manager directly
		// and needs no village.
		waitFor("start_game_btn", 30);
		// Every listener callback appends a word here, in call order, so the assertions check both
		// how many results came and which ones.
		final List<String> outcome = new ArrayList<>();
		BillingManager.PurchaseListener listener = new BillingManager.PurchaseListener() {
			@Override public void onSuccess() { outcome.add("paid"); }
			@Override public void onError(String message) { outcome.add("error"); }
			@Override public void onCancel2() { outcome.add("cancel"); }
			@Override public void onCancel() { outcome.add("cancel"); }
			@Override public void onFailure(String reason) { outcome.add("failed"); }
		};
		new AbstractBillingManager<PurchaseOrder<String>>(24) {
			{
				// The instance initializer runs inside the constructor of the anonymous subclass,
				// so verifyPurchase is called as the manager is built, with an order whose
				// purchase is "order-1".
				PurchaseOrder<String> order = new PurchaseOrder<String>() {
					@Override public String getPurchase() { return "order-1"; }
				};
				verifyPurchase(order, true, listener);
			}
		};
		// The first check uses whatever 1125 reply is already registered. The rejecting status 5
		// is put in only after that request is seen, so it applies to the second check.
		waitForServer("1125", 10);
		server.replies.put("1125", JsonParser.parseString("{\"status\":5}"));
		new AbstractBillingManager<PurchaseOrder<String>>(24) {
			{
				// The second check passes a null order and false, and still has to end in
				// onFailure.
				verifyPurchase(null, false, listener);
			}
		};
		device.settle(2);
		// Exactly two callbacks are expected, one per check, and both must be onFailure.
		assertEquals(2, outcome.size());
		assertEquals("failed", outcome.get(0));
		assertEquals("failed", outcome.get(1));
	}
}
