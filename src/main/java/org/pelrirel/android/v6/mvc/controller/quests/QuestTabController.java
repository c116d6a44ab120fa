/*
 * Loads quest tabs for QuestsFragment2 through QuestsAsyncService, answering each request with a
 * ServiceCallback that carries the tab id.
 */
package org.pelrirel.android.v6.mvc.controller.quests;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.quests.QuestsAsyncService;
import org.pelrirel.android.v6.mvc.view.quests.QuestsFragment2;

public final class QuestTabController extends ViewControllerBase<QuestsFragment2> {

	public QuestTabController() {
		super(QuestsFragment2.class);
	}

	@Override
	public final void loadTab(int tabId) {
		// Tab 6 loads achievements instead of a quest tab; every other tab id is shifted by one
		// for the service, e.g. tabId 0 calls openTab(1) and tabId 5 calls openTab(6).
		if (tabId == 6) {
			AsyncServiceFactory.createAsyncService(QuestsAsyncService.class, new ServiceCallback(tabId)).loadAchievments();
		} else {
			AsyncServiceFactory.createAsyncService(QuestsAsyncService.class, new ServiceCallback(tabId)).openTab(tabId + 1);
		}
	}
}
