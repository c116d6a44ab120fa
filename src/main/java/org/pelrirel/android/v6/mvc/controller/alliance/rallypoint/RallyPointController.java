package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.DialogController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.alliance.possessions.RallyPointsService;

/**
 * Dialog controller for rally point actions. Results go to the controller's updateCallback and the
 * dialog.
 */
public final class RallyPointController extends DialogController {

	/**
	 * Sends the destroy request. A result is passed on only when it is non-null and updateCallback
	 * is set. The dialog then receives a null result; otherwise neither is notified.
	 */
	public final void destroyRallyPoint(String gameRallypoint) {
		RallyPointsService service = AsyncServiceFactory.createAsyncService(
				RallyPointsService.class,
				new AbstractAsyncServiceCallback(listener) {

					@Override
					public <E extends Serializable> void onServiceResult(E entity) {
						if (updateCallback != null && entity != null) {
							updateCallback.onResult(entity, null);
							dialog.onResult(null);
						}
					}
				}
		);
		service.destroy(gameRallypoint);
	}
}
