/*
 * Forwards a service's boolean result to the menu's activity UI thread, where MenuResultRunnable
 * acts on it.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.mvc.service.SimpleResultCallback;

final class MenuResultCallback implements SimpleResultCallback {

	final VillageMenuView menu;

	MenuResultCallback(VillageMenuView menu) {
		this.menu = menu;
	}

	@Override
	public final void onResult(boolean hasResponse) {
		menu.getActivity().runOnUiThread(new MenuResultRunnable(this, hasResponse));
	}
}
