package org.pelrirel.android.v6.mvc.view.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;

import device.Device;

import java.io.Serializable;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance3.AllianceController;
import org.pelrirel.android.v6.mvc.controller.alliance3.AllianceRequestCallback;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceTest;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * The chat, opened as the village's chat line opens it (the realm's chat rooms come with the village
 * data). A new realm's village shows and wires that line only in a store with Google services, which
 * this build's store lacks (ForkedVillageFragment.onViewReady), so no finger reaches it: the test
 * calls the village's click for it.
 */
public class ChatTest extends GameTest {

	@Test
	public void allianceChatTakesAMessage() throws Exception {
		toChat(false);
		waitFor(AllianceTest.text(R.string.world_chat), 10);
		AllianceTest.tapWhenLaidOut(device, AllianceTest.text(R.string.alliance_chat));
		waitFor("edit_text", 10);
		device.command("type edit_text Hold the bridge");
		assertTrue(device.tap("send_button"));
		waitForServer("68000", 10);
		JsonObject params = server.requests.get(server.methods().indexOf("68000")).getAsJsonObject("params");
		assertEquals(2, params.get("chatType").getAsInt());
		assertEquals("Hold the bridge", params.get("message").getAsString());
	}

	/** A player banned from the chat (the village's isBannedInChat) sees the ban in the world chat instead of the field. */
	@Test
	public void bannedPlayerCannotWriteInTheWorldChat() throws Exception {
		toChat(true);
		AllianceTest.tapWhenLaidOut(device, AllianceTest.text(R.string.world_chat));
		waitFor(AllianceTest.text(R.string.chat_ban_message), 10);
		assertNull(Device.find("edit_text"));
		assertNull(Device.find("send_button"));
	}

	/** A player report that the server accepts (64307) reaches the chat as accepted. */
	@Test
	public void acceptedReportReachesTheChatAsAccepted() throws Exception {
		final Object[] shown = new Object[1];
		AllianceController controller = new AllianceController();
		controller.updateCallback = new HoldingController.Callback() {
			@Override
			public <E extends Serializable, C extends Controller> void onResult(Object result, Bundle bundle) {
				shown[0] = result;
			}
		};
		RequestResultEntity accepted = new RequestResultEntity();
		accepted.success = true;
		new AllianceRequestCallback(controller, null).onServiceResult(accepted);
		assertTrue(((RequestResultEntity) shown[0]).success);
	}

	private void toChat(boolean banned) throws Exception {
		JsonObject village = AllianceTest.villageData(true);
		village.addProperty("isBannedInChat", banned);
		server.replies.put("67300", village);
		VillageFragment villageView = toVillage();
		View chatLine = new View(villageView.getActivity());
		chatLine.setId(R.id.chat_msg);
		villageView.onClick(chatLine);
		device.settle(1);
	}
}
