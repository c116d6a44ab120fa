/*
 * Sends a rights change for a babysitter through BabysittersAsyncService and defines two result
 * callbacks. The anonymous callback and both nested callbacks work the same way. Each wraps the
 * service result in a ViewRequest for BabysittersTabsView and passes it to the inherited callback.
 * When callback is null, the result is dropped and no view opens.
 */
package org.pelrirel.android.v6.mvc.controller.settings.babysitters;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.babysitters.BabysittersAsyncService;
import org.pelrirel.android.v6.mvc.view.settings.babysitters.BabysittersTabsView;

/**
 * The {@link org.pelrirel.android.v6.mvc.controller.Controller} class for
 * "Babysitters Rights".
 * 
 */
public final class BabysittersRightsController extends BaseController {

	/**
	 * Each call builds its own service and callback from the controller's current listener. The id
	 * and the int request are passed unchanged to changeRights.
	 */
	public void changeRights2(int musumerijaId, int request) {
		BabysittersAsyncService service = AsyncServiceFactory
				.createAsyncService(BabysittersAsyncService.class,
						new AbstractAsyncServiceCallback(listener) {
							@Override
							public <E extends Serializable> void onServiceResult(
									E result) {
								if (callback != null) {
									// Inside this anonymous method, the local named request hides
									// the int parameter and holds the ViewRequest instead.
									ViewRequest request = new ViewRequest<>(
											BabysittersTabsView.class, result);
									callback.onResult(request);
								}
							}
						});
		service.changeRights(musumerijaId, request);
	}

	/**
	 * Service callback that opens the {@link BabysittersTabsView} with the
	 * service result.
	 */
	public static final class BabysatAccountRemoveCallback extends
			AbstractAsyncServiceCallback {

		/**
		 * This is the controller that built the callback, fixed at construction.
		 */
		final BabysittersRightsController controller;

		public BabysatAccountRemoveCallback(
				BabysittersRightsController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		@Override
		public <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				ViewRequest request = new ViewRequest<>(
						BabysittersTabsView.class, result);
				callback.onResult(request);
			}
		}
	}

	/**
	 * Service callback that opens the {@link BabysittersTabsView} with the
	 * service result.
	 */
	public static final class BabysitterRemoveCallback extends
			AbstractAsyncServiceCallback {

		final BabysittersRightsController controller;

		public BabysitterRemoveCallback(
				BabysittersRightsController controller,
				Controller.ControllerListener listener) {
			super(listener);
			this.controller = controller;
		}

		/**
		 * This does the same as BabysatAccountRemoveCallback: the result is passed as is, without
		 * a cast.
		 */
		@Override
		public <E extends Serializable> void onServiceResult(E result) {
			if (callback != null) {
				ViewRequest request = new ViewRequest<>(
						BabysittersTabsView.class, result);
				callback.onResult(request);
			}
		}
	}
}
