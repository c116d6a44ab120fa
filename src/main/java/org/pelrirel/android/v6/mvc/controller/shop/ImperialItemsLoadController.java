/*
 * Loads the tabs of the hot offers view according to a request code. Code 0 loads the hot offers,
 * code 1 loads the regular items of the "battle" sub-tab, and any other code does nothing.
 */
package org.pelrirel.android.v6.mvc.controller.shop;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.itemdialog.HotOffersView;

/**
 * The {@link org.pelrirel.android.v6.mvc.controller.Controller} class for
 * the "Imperial Items" screen.
 * 
 */
public final class ImperialItemsLoadController extends
		ViewControllerBase<HotOffersView> {

	public ImperialItemsLoadController() {
		super(HotOffersView.class);
	}

	@Override
	public final void loadTab(int request) {
		switch (request) {
		case 0:
			ImperialItemsAsyncService service0 = createImperialItemsService(request);
			service0.loadHotOffers();
			break;
		case 1:
			ImperialItemsAsyncService service1 = createImperialItemsService(request);
			// Only the "battle" sub-tab is loaded here.
			service1.loadRegular("battle");
			break;
		default:
			break;
		}
	}

	/**
	 * Both tabs share this helper. It gives each new service a ServiceCallback tagged with the
	 * request code, so the reply returns under the code that asked for it.
	 */
	private ImperialItemsAsyncService createImperialItemsService(int request) {
		return AsyncServiceFactory.createAsyncService(
				ImperialItemsAsyncService.class,
				new ViewControllerBase.ServiceCallback(request));
	}
}
