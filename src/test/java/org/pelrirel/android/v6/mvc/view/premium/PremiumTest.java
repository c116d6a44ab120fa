package org.pelrirel.android.v6.mvc.view.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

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
import org.pelrirel.android.v6.mvc.entity.premium.PremiumBuyDiamondsEntity;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * Premium shop (J20) from the village menu, and in-app purchase (J21): the billing stand-in pays
 * nothing, so a purchase attempt ends unpaid and the server is never told of a purchase.
 */
public class PremiumTest extends GameTest {

	private void openMenu(VillageFragment village, int title) throws Exception {
		View text = waitFor(village.getString(title), 10);
		assertTrue(((ViewGroup) text.getParent()).findViewById(R.id.bottom_bar_menu_item_image).performClick());
		device.settle(0.5);
	}

	/** Taps the list row that shows that text, as a finger on the row does. */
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

	private JsonObject lastParams(String method) {
		JsonObject found = null;
		for (JsonObject request : server.requests) {
			if (method.equals(request.get("method").getAsString())) {
				found = request.getAsJsonObject("params");
			}
		}
		return found;
	}

	private PremiumBuyDiamondsView openBuyDiamonds() throws Exception {
		openMenu(toVillage(), R.string.menu_item_premium);
		waitForServer("63600", 10);
		tapRow(device.top().getString(R.string.premium_buy_diamonds));
		waitForServer("63700", 10);
		device.settle(1);
		return (PremiumBuyDiamondsView) view(PremiumBuyDiamondsView.class);
	}

	@Test
	public void premiumHomeAndDiamondPacksFromTheVillage() throws Exception {
		PremiumBuyDiamondsView buy = openBuyDiamonds();
		assertEquals(24, lastParams("63700").get("paymentProviderId").getAsInt());
		assertEquals(2, buy.model.packages.length);
		assertEquals("Pouch of diamonds", buy.model.packages[1].name);
		// The store stand-in knows no product, so no pack is offered for sale.
		RecyclerView packs = (RecyclerView) buy.getView().findViewById(R.id.diamond_packs);
		assertEquals(0, packs.getAdapter().getItemCount());
	}

	@Test
	public void purchaseAttemptEndsUnpaid() throws Exception {
		PremiumBuyDiamondsView buy = openBuyDiamonds();
		PremiumBuyDiamondsEntity.PackagesItem pack = buy.model.packages[0];
		PremiumBuyDiamondsView.purchaseItem(buy, pack);
		device.settle(2);
		assertEquals("buy_100", lastParams("1124").get("intention").getAsString());
		assertFalse("no purchase reaches the server", server.methods().contains("1125"));
		assertTrue("the buy screen stays", view(PremiumBuyDiamondsView.class) != null);
	}

	/** Only a purchase the server accepts (status OK or already given) counts. */
	@Test
	public void serverRejectedPurchaseFails() throws Exception {
		waitFor("start_game_btn", 30);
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
				PurchaseOrder<String> order = new PurchaseOrder<String>() {
					@Override public String getPurchase() { return "order-1"; }
				};
				verifyPurchase(order, true, listener);
			}
		};
		waitForServer("1125", 10);
		server.replies.put("1125", JsonParser.parseString("{\"status\":5}"));
		new AbstractBillingManager<PurchaseOrder<String>>(24) {
			{
				verifyPurchase(null, false, listener);
			}
		};
		device.settle(2);
		assertEquals(2, outcome.size());
		assertEquals("failed", outcome.get(0));
		assertEquals("failed", outcome.get(1));
	}
}
