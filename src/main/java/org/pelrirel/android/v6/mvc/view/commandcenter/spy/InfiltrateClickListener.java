/*
 * Handles the infiltrate button of one list row: it stores the row's capital-spy mission id in the
 * tab's missionId and sends the infiltrate request, so the tab's onResult can load that mission's
 * report when the result arrives.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageController;
import org.pelrirel.android.v6.mvc.controller.commandcenter.spy.EspionageBundleCallback;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageTabItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;

final class InfiltrateClickListener implements View.OnClickListener {
	final EspionageTabView outer;
	final IEspionageTabItem item;

	InfiltrateClickListener(EspionageTabView view, IEspionageTabItem item) {
		outer = view;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		outer.showLoadingIndicator();
		// missionId has to be set before the request because onResult reads it; a second click
		// before the result arrives replaces the first id.
		outer.missionId = item.getSpyCapitalMissionId();
		EspionageController controller = (EspionageController) outer.controller;
		AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
				new EspionageBundleCallback(controller, controller.listener, outer.params))
				.infiltrateSpies(outer.missionId);
	}
}
