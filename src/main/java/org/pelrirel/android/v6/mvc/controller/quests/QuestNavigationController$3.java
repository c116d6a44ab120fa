package org.pelrirel.android.v6.mvc.controller.quests;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class QuestNavigationController$3 extends AbstractAsyncServiceCallback {
	final QuestNavigationController controller;

	public QuestNavigationController$3(QuestNavigationController controller, Controller.ControllerListener controllerListener, int completedQuestId) {
		super(controllerListener);
		this.controller = controller;
		this.completedQuestId = completedQuestId;
	}

	final int completedQuestId;

	/**
	 * A result that is not a QuestNavigationEntity is dropped without any callback.
	 */
	public <E extends Serializable> void onServiceResult(E result) {
		if (result instanceof QuestNavigationEntity) {
			QuestNavigationEntity questNavigationEntity = (QuestNavigationEntity) result;
			QuestArrowHelper questArrowHelper = new QuestArrowHelper();
			// Runs before the branching, so the arrow data is stored on every path.
			questArrowHelper.storeQuestData(questNavigationEntity, completedQuestId);
			// A navigation message goes straight to the view with a null bundle. Otherwise the
			// flow ends in reloadSkipVillage. Outside game mode 1, that happens only after the
			// village update returns a result.
			if (questNavigationEntity.navMessage != null) {
				controller.updateCallback.onResult(result, null);
			} else if (PelriRelV6App.getViewMode() != 1) {
				controller.updateVillage(PelriRelV6App.getLayoutMode(), 1, true, controller.villageReloadListener);
			} else {
				controller.reloadSkipVillage();
			}
		}
	}
}
