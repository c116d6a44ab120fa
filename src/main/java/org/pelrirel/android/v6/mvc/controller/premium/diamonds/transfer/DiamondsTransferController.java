/*
 * Loads the tabs of DiamondsTransferTabsView on demand, each tab from its own
 * DiamondsTransferAsyncService call. ViewControllerBase handles the view through its
 * ServiceCallback.
 */
package org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.DiamondsTransferAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.DiamondsTransferTabsView;

public final class DiamondsTransferController extends ViewControllerBase<DiamondsTransferTabsView> {
	public DiamondsTransferController() {
		super(DiamondsTransferTabsView.class);
	}

	@Override
	 public final void loadTab(int viewId) {
		// Tab 0 loads with loadGet and tab 1 with loadSend, and each ServiceCallback is tagged
		// with the id of the tab it loads. Any other id is ignored and no request is made.
		switch (viewId) {
		case 0:
			DiamondsTransferAsyncService castService = AsyncServiceFactory.createAsyncService(DiamondsTransferAsyncService.class, new ServiceCallback(0));
			castService.loadGet();
			return;
		case 1:
			DiamondsTransferAsyncService castService2 = AsyncServiceFactory.createAsyncService(DiamondsTransferAsyncService.class, new ServiceCallback(1));
			castService2.loadSend();
			return;
		}
	}
}
