package org.pelrirel.android.v6.mvc.view.greatpeople.common;

import org.pelrirel.android.v6.custom.view.GreatPeopleView;

/**
 * Shared handling for the portrait tile's stop icon.
 */
public final class GreatPersonViewHelper {

	private GreatPersonViewHelper() {
	}

	/**
	 * The removal request for this person is on its way: the stop icon takes no further clicks
	 * until the tile is filled again (setPersonStop).
	 */
	public static void handleStopClick(GreatPeopleView view) {
		view.stopImage.setOnClickListener(null);
	}
}
