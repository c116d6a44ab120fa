package org.pelrirel.android.v6.mvc.view.barracks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.Device;

import org.junit.Test;
import org.kingdomsonline.android.cafebazaar.R;
import org.pelrirel.android.v6.GameTest;
import org.robolectric.RuntimeEnvironment;

/**
 * J7: barracks from the village. The barracks open only by a building tap; the 3-D village has no
 * OpenGL here, so the device does the 3-D view's part of the tap (its `building` command) for the
 * infantry barracks (building 22).
 */
public class BarracksTest extends GameTest {

	private void openRecruit() throws Exception {
		toVillage();
		assertTrue(device.building(22));
		waitForServer("52700", 10);
		assertEquals(22, params("52700").get("barrackType").getAsInt());
		tapListRow(text(R.string.recruit));
		waitForServer("52800", 10);
		waitFor("Light swordsman", 10);
	}

	private void openLightSwordsman() throws Exception {
		openRecruit();
		assertTrue(tapInRow("Light swordsman", "unit_btn_recruit"));
		waitFor(text(R.string.barracks_button_hire), 5);
		assertNotNull(view(BarracksRecruitUnitView.class));
	}

	private void hire(String count) throws Exception {
		((EditText) Device.find("numberInput")).setText(count);
		device.settle(0.5);
		assertTrue(device.tap(text(R.string.barracks_button_hire)));
	}

	@Test
	public void recruitGoesToTheServer() throws Exception {
		openLightSwordsman();
		hire("10");
		waitForServer("52801", 10);
		JsonObject hire = params("52801");
		assertEquals(22, hire.get("barracksId").getAsInt());
		assertEquals("M1", hire.get("unitCode").getAsString());
		assertEquals(10, hire.get("unitsCount").getAsInt());
		// a hire that went through shows the trainings
		waitForServer("52900", 10);
		assertNotNull(view(BarracksTrainingsView.class));
	}

	/** The instant training (52904) leaves the light swordsmen's countdown; the archers' 20 minutes show. */
	@Test
	public void instantTrainingEndsItsCountdown() throws Exception {
		openLightSwordsman();
		hire("10");
		waitForServer("52900", 10);
		assertTrue(device.tap(text(R.string.instant) + " 1"));
		waitForServer("52904", 10);
		assertEquals(301, params("52904").get("trainingId").getAsInt());
		device.settle(2);
		String timer = ((TextView) row(text(R.string.instant), "training_inner_item_timer")).getText().toString();
		assertTrue(timer, timer.startsWith("00:19:"));
	}

	@Test
	public void unitWithoutResourcesCannotBeRecruited() throws Exception {
		openRecruit();
		View heavy = row("Heavy swordsman", "unit_btn_recruit");
		assertFalse(heavy.isEnabled());
		assertTrue(row("Light swordsman", "unit_btn_recruit").isEnabled());
	}

	@Test
	public void hiringNoUnitsIsRefused() throws Exception {
		openLightSwordsman();
		hire("0");
		waitFor(text(R.string.barracks_hire_error_message), 5);
		assertFalse(server.methods().contains("52801"));
	}

	/** With no free population, a hire of more than one training asks first instead of failing. */
	@Test
	public void hireWithoutFreePopulationAsksFirst() throws Exception {
		server.replies.put("52800", JsonParser.parseString("{\"barrackType\": 22, \"additionalHappynessPenalty\": 0,"
				+ " \"availableResources\": {\"wood\": 5000, \"iron\": 3000, \"gold\": 1200, \"population\": 0},"
				+ " \"groups\": [{\"maxTrainings\": 5, \"availableTrainings\": 3, \"unitsPerTraining\": 10,"
				+ " \"maxUnits\": 50, \"availableUnits\": 30, \"units\": [{\"id\": \"M1\", \"name\": \"Light swordsman\","
				+ " \"canTrain\": true, \"isSufficientResources\": true, \"maxToTrain\": 30, \"maxFromProvince\": 30,"
				+ " \"wood\": 40, \"iron\": 20, \"population\": 1, \"trainingTimePerGroup\": 60}]}]}"));
		openLightSwordsman();
		hire("20");
		waitFor(text(R.string.barracks_recruit_upgrade_multiple_groups_msg_2), 5);
	}

	@Test
	public void serverErrorOnHireIsShown() throws Exception {
		server.replies.put("52801", JsonParser.parseString(
				"{\"messages\":[{\"id\":\"9\",\"type\":3,\"text\":\"Not enough population.\"}]}"));
		openLightSwordsman();
		hire("10");
		waitForServer("52801", 10);
		waitFor("Not enough population.", 5);
	}

	/** The footer's prices sit in the layout their parameters are made for; the disband goes out. */
	@Test
	public void disbandGoesToTheServer() throws Exception {
		toVillage();
		assertTrue(device.building(22));
		waitForServer("52700", 10);
		tapListRow(text(R.string.barracks_disband));
		waitForServer("52600", 10);
		assertTrue(device.tap("40"));
		((EditText) Device.find("numberInput")).setText("5");
		device.settle(0.5);
		assertTrue(device.tap("disband_button"));
		waitFor(text(R.string.ui_yes), 5);
		assertTrue(device.tap(text(R.string.ui_yes)));
		waitForServer("52601", 10);
		assertEquals("M1", params("52601").get("type").getAsString());
		assertEquals(5, params("52601").get("value").getAsInt());
		waitFor("35", 5);
	}

	/** Taps the list row that shows the given text, as a finger on the row does. */
	private void tapListRow(String text) throws Exception {
		View row = Device.find(text);
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		assertTrue(list.performItemClick(row, position, list.getItemIdAtPosition(position)));
		device.settle(0.5);
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private JsonObject params(String method) {
		for (JsonObject request : server.requests) {
			if (method.equals(request.get("method").getAsString())) {
				return request.getAsJsonObject("params");
			}
		}
		throw new AssertionError("no request " + method);
	}

	/** The view with that id name in the row that shows the given text. */
	private View row(String text, String id) throws Exception {
		View row = Device.find(text);
		int viewId = row.getResources().getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
		while (row != null && row.findViewById(viewId) == null) {
			row = row.getParent() instanceof ViewGroup ? (View) row.getParent() : null;
		}
		assertNotNull(id + " next to " + text, row);
		return row.findViewById(viewId);
	}

	private boolean tapInRow(String text, String id) throws Exception {
		boolean tapped = row(text, id).performClick();
		device.settle(0.5);
		return tapped;
	}
}
