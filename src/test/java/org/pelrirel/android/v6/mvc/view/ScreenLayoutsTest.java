/*
 * Opens screens from the village through the test device and checks that each layout holds the
 * views its code reads, found by id name or shown text. Where a test needs its own data it puts a
 * reply into server.replies before toVillage, then waits for that method to reach the server
 * before looking at the screen. The private fragment helper finds dialogs among the top activity's
 * support fragments, for the one check that needs a fragment rather than a view.
 */
package org.pelrirel.android.v6.mvc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import java.io.InputStreamReader;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.pelrirel.android.v6.mvc.view.build.BuildInfoDialog;
import org.pelrirel.android.v6.mvc.view.build.EconomyResearchesPage;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterTest;
import org.pelrirel.android.v6.mvc.view.messages.PrivateConversationView;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;

/**
 * Screens whose layouts held views of another class, or lacked views the code looks up: each opens
 * from the village and shows its reply.
 */
public class ScreenLayoutsTest extends GameTest {

	/** The research page's options panel inflates its buttons as SoundButtons. */
	@Test
	public void economyResearchesOpen() throws Exception {
		toVillage();
		// The assert stops the test at once if the building takes no tap, instead of letting
		// waitFor below run out its 10 seconds.
		assertTrue(device.building(8));
		waitFor("Economy researches", 10);
		assertNotNull(view(EconomyResearchesPage.class));
		waitFor("[3] Farms", 5);
	}

	/** A research's icon opens its info dialog with the description (dialog_textview_message_town_hall). */
	@Test
	public void buildingInfoShowsTheDescription() throws Exception {
		toVillage();
		assertTrue(device.building(7));
		// Finds the Farms text first, then climbs to the AdapterView's direct child, which is that
		// text's row.
		View row = waitFor("[3] Farms", 10);
		while (!(row.getParent() instanceof android.widget.AdapterView)) {
			row = (View) row.getParent();
		}
		// The icon is looked up inside that row, so the click opens the Farms dialog and not one
		// for another row's icon with the same id.
		assertTrue(row.findViewById(R.id.imageViewIcon).performClick());
		device.settle(1);
		assertEquals("Food for the people.",
				((TextView) waitFor("dialog_textview_message_town_hall", 5)).getText().toString());
		// BuildInfoDialog is checked with the fragment helper below rather than with view.
		assertNotNull(fragment(BuildInfoDialog.class));
	}

	/** The all-provinces tab lists each holding with its wood, iron and stone rows and their buttons. */
	@Test
	public void allProvincesListTheirResources() throws Exception {
		// One holding whose wood has 400 workers of 600 capacity and modifier 10, iron modifier -5
		// and stone 0; the screen is expected to show "400 / 600", "+10%" and "-5%".
		server.replies.put("64602", JsonParser.parseString("{\"holdings\":[{\"id\":101,\"type\":1,\"number\":1,"
				+ "\"freePopulation\":40,\"isInRiot\":false,\"resources\":{"
				+ "\"wood\":{\"capacity\":600,\"workerCount\":400,\"incomeModifier\":10},"
				+ "\"iron\":{\"capacity\":500,\"workerCount\":300,\"incomeModifier\":-5},"
				+ "\"stone\":{\"capacity\":500,\"workerCount\":500,\"incomeModifier\":0}}}]}"));
		VillageFragment village = toVillage();
		assertTrue(device.building(1));
		assertTrue(device.tap(village.getString(R.string.resources_tab_all)));
		waitForServer("64602", 10);
		waitFor("400 / 600", 5);
		// Wood, iron and stone rows share the ids all_res_modifier and all_res_hire_button, so
		// each lookup starts from its resource's container to read that resource's own values.
		View wood = waitFor("all_res_container_wood", 5);
		assertEquals("+10%", ((TextView) wood.findViewById(R.id.all_res_modifier)).getText().toString());
		assertNotNull(((ViewGroup) wood).findViewById(R.id.all_res_hire_button));
		assertEquals("-5%", ((TextView) Device.find("all_res_container_iron").findViewById(R.id.all_res_modifier))
				.getText().toString());
	}

	/** A row of the private messages opens the conversation (its footer has select-all and cancel). */
	@Test
	public void privateConversationOpens() throws Exception {
		toVillage();
		assertTrue(device.tap("footer_right_icon_msg"));
		// Each row comes from the reply before it, so the taps wait for 61500, 502 and 506 in
		// turn.
		waitForServer("61500", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Messages home private"));
		waitForServer("502", 10);
		assertTrue(CommandCenterTest.tapRow(device, "Roxana"));
		waitForServer("506", 10);
		waitFor("Sent you 500 gold.", 5);
		assertNotNull(view(PrivateConversationView.class));
		assertNotNull(waitFor("msg_send_btn", 5));
	}

	/** A tutorial step in reward state shows its rewards; Take claims them. */
	@Test
	public void tutorialRewardIsShownAndTaken() throws Exception {
		// Loads the bundled village data and replaces its globalData with a tutorial step in state
		// 2 with two rewards: one with a type and an amount of 500, one with only a description.
		JsonObject village = JsonParser.parseReader(new InputStreamReader(
				getClass().getResourceAsStream("/data/67300.json"), "UTF-8")).getAsJsonObject();
		village.add("globalData", JsonParser.parseString("{\"tutorial\": {\"stepName\": \"BeginTutorial\","
				+ " \"tutorialVersion\": 2, \"stepIndex\": 1, \"stepCount\": 12, \"state\": 2,"
				+ " \"rewardData\": [{\"description\": \"Wood\", \"type\": 2, \"amount\": 500},"
				+ " {\"description\": \"A free festival\"}]}}"));
		// Put before toVillage so the village opens with this tutorial data.
		server.replies.put("67300", village);
		toVillage();
		waitFor("dialog_tutorial_reward_take_button", 5);
		// The typed reward shows its amount, 500; the reward with only a description is found by
		// that text below.
		assertEquals("500", ((TextView) Device.find("item_tutorial_reward_text")).getText().toString());
		assertNotNull(Device.find("A free festival"));
		assertTrue(device.tap("dialog_tutorial_reward_take_button"));
		waitForServer("67101", 10);
	}

	/**
	 * Returns the first support fragment of the top activity that is of the given type, or null
	 * when none is; null entries in the list fail isInstance and are skipped. The cast needs the
	 * top activity to be a FragmentActivity.
	 */
	private Object fragment(Class<?> type) {
		for (android.support.v4.app.Fragment fragment : ((android.support.v4.app.FragmentActivity) device.top())
				.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment;
			}
		}
		return null;
	}
}
