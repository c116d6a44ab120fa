package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.pelrirel.android.v6.GameTest;

/** J1: the start, from the launcher through the expansion-file download and the config to the village. */
public class StartTest extends GameTest {

	@Test
	public void newPlayerReachesTheVillage() throws Exception {
		toVillage();
		assertTrue(inGame());
	}
}
