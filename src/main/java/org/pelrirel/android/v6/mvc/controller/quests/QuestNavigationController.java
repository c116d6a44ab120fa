/*
 * Routes quest-related service results to the controller's listeners and drives the village
 * refresh that follows a quest step. Quest list results become a view request for QuestsFragment2,
 * and completed-quest updates go to updateCallback tagged with the quest id. Quest navigation
 * results are first stored for the quest arrow. Then they either reach updateCallback, or trigger
 * a village reload. Such a reload may pass through updateVillage, whose result comes back through
 * villageReloadListener and ends in reloadSkipVillage, so the two steps always run in that order.
 */
package org.pelrirel.android.v6.mvc.controller.quests;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.quests.QuestNavigationEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.quests.QuestsFragment2;

public final class QuestNavigationController extends BaseController {

	/**
	 * Reopens the current village with the flag skip_village_reload set to true in its bundle;
	 * reached directly from QuestNavigationCallback or after an updateVillage round trip.
	 */
	final void reloadSkipVillage() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("skip_village_reload", true);
		openCurrentVillage(bundle);
	}

	/**
	 * Only onResult reacts; start, finish, failure and custom calls are ignored, so a failed
	 * updateVillage call never reaches reloadSkipVillage.
	 */
	Controller.ControllerListener villageReloadListener = new Controller.ControllerListener() {

		@Override
		public void onServiceCallStart() {
		}

		@Override
		public void onServiceCallFinish() {
		}

		@Override
		public void onServiceCallFailed() {
		}

		@Override
		public void onCustomCall(String s, Bundle bundle) {
		}

		@Override
		public <EE extends Serializable> void onResult(ViewRequest<EE> viewRequest) {
			// The view request's content is not read; any result of the village update just
			// triggers the reopen.
			reloadSkipVillage();
		}
	};

	public static final class QuestsCallback extends AbstractAsyncServiceCallback {
		final QuestNavigationController controller;

		public QuestsCallback(QuestNavigationController controller, Controller.ControllerListener controllerListener) {
			super(controllerListener);
			this.controller = controller;
		}

		/**
		 * The result is wrapped unchanged, without a bundle, and handed to the inherited callback
		 * field rather than to the controller's updateCallback.
		 */
		public <E extends Serializable> void onServiceResult(E messages) {
			ViewRequest<E> viewRequest = new ViewRequest<>(QuestsFragment2.class, messages);
			callback.onResult(viewRequest);
		}
	}

	public static final class CompletedQuestUpdateCallback extends AbstractAsyncServiceCallback {
		final QuestNavigationController controller;

		public CompletedQuestUpdateCallback(QuestNavigationController controller, Controller.ControllerListener controllerListener, int completedQuestId) {
			super(controllerListener);
			this.controller = controller;
			this.completedQuestId = completedQuestId;
		}

		final int completedQuestId;

		/**
		 * Tags the result with curr_completed_quest_id so the receiver of updateCallback knows
		 * which quest the update belongs to.
		 */
		public <E extends Serializable> void onServiceResult(E result) {
			Bundle bundle = new Bundle();
			bundle.putInt("curr_completed_quest_id", completedQuestId);
			controller.updateCallback.onResult(result, bundle);
		}
	}

	public static final class QuestNavigationCallback extends AbstractAsyncServiceCallback {
		final QuestNavigationController controller;

		public QuestNavigationCallback(QuestNavigationController controller, Controller.ControllerListener controllerListener, int completedQuestId) {
			super(controllerListener);
			this.controller = controller;
			this.completedQuestId = completedQuestId;
		}

		final int completedQuestId;

		/**
		 * Results that are not a QuestNavigationEntity are dropped with no update and no village
		 * reload.
		 */
		public <E extends Serializable> void onServiceResult(E result) {
			if (result instanceof QuestNavigationEntity) {
				QuestNavigationEntity questNavigationEntity = (QuestNavigationEntity) result;
				QuestArrowHelper questArrowHelper = new QuestArrowHelper();
				// The arrow data is stored before branching, so it is in place whichever of the
				// three paths below runs.
				questArrowHelper.storeQuestData(questNavigationEntity, completedQuestId);
				// A navigation message takes precedence over view mode; in that case no village
				// reload happens here.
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
}
