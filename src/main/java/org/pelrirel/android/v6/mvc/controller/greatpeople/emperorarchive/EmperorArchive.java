/*
 * Asks the emperor archive service for one page of archived emperors, starting at the given
 * offset; the page comes back later through EmperorArchiveCallback, not as a return value.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.emperorarchive;

import org.pelrirel.android.v6.mvc.controller.greatpeople.profile.BaseProfileController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.greatpeople.emperorarchive.EmperorArchiveAsyncService;

/**
 * Controller of the emperor archive: loads the next page of archived emperors.
 */
public final class EmperorArchive extends BaseProfileController {

	public final void loadEmperors(int offset) {
		// A new callback is built on each call and bound to this controller and its listener, so
		// every page request answers on its own.
		AsyncServiceFactory.createAsyncService(EmperorArchiveAsyncService.class,
				new EmperorArchiveCallback(this, listener)).loadEmperors(offset);
	}
}
